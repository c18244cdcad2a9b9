// Stand-in for the link-builder fork's LinkMetadata, which no registry serves: values kept with a
// link, written from its callers.
package com.klinker.android.link_builder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LinkMetadata {
    public enum SpanType { NET_SITE }

    public final Map<String, Serializable> values;

    private LinkMetadata(Map<String, Serializable> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Serializable> values = new HashMap<>();

        public Builder putSerializableObj(String key, Serializable value) {
            values.put(key, value);
            return this;
        }

        public LinkMetadata build() {
            return new LinkMetadata(values);
        }
    }
}
