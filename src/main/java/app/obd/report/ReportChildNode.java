/*
 * Holds one report's four strings as given, unparsed, as a leaf of the expandable report list.
 */
package app.obd.report;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One report under its month: name, VIN, date (seconds) and type ("1" fault codes, "2" freeze
 * frame, "3" live data).
 */
public class ReportChildNode extends BaseExpandNode {
    private final String title;
    private final String vin;
    private final String date;
    private final String type;

    public ReportChildNode(String title, String vin, String date, String type) {
        this.title = title;
        this.vin = vin;
        this.date = date;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getVin() {
        return vin;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null marks the node as having no children, so the list shows it as a leaf with
        // nothing to expand.
        return null;
    }
}
