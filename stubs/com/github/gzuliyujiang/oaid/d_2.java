/*
 * Stand-in for the OAID device-id library's answer callback (obfuscated names kept): a(oaid) on
 * success, b(error) on failure.
 */
package com.github.gzuliyujiang.oaid;

public interface d_2 {
    void a(String oaid);

    void b(Exception error);
}
