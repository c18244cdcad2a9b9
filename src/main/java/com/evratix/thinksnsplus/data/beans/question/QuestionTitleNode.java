package com.evratix.thinksnsplus.data.beans.question;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A question's title in a question list; its children show when it is expanded.
 */
public class QuestionTitleNode extends BaseExpandNode {
    private final String title;
    private final List<BaseNode> childNode;

    public QuestionTitleNode(String title, List<BaseNode> childNode) {
        this.title = title;
        this.childNode = childNode;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returns the list it was given, not a copy, so changes to that list show when expanded.
        return childNode;
    }
}
