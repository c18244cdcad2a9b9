package app.obd.report;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A month of the report list: its title is a time in seconds within the month; its children are
 * the month's reports.
 */
public class ReportHeaderNode extends BaseExpandNode {
    private final String title;
    private final List<BaseNode> childNode;

    /**
     * title is a time in seconds, as text, within the month.
     */
    public ReportHeaderNode(String title, List<BaseNode> childNode) {
        this.title = title;
        // The list is kept as given. Its nodes are the month's rows.
        this.childNode = childNode;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
