/* Stand-in for the promotion SDK's ad load callback (com.lorretec.provider, not served). */
package com.lorretec.provider.callback;

public interface ClassifyListener {
    void success();

    void error(String msg);
}
