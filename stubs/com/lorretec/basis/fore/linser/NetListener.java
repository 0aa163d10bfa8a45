/* Stand-in for the promotion SDK's request-finished callback (com.lorretec.basis, not served). */
package com.lorretec.basis.fore.linser;

public interface NetListener {
    void onFinish();
}
