/* Stand-in for the promotion SDK's OAID callback (com.lorretec.basis, not served). */
package com.lorretec.basis.fore.linser;

public interface OaidListener {
    void onResult(String oaid);
}
