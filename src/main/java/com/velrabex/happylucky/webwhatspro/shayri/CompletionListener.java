/*
 * A one-method callback, run to signal that an operation has finished.
 */
package com.velrabex.happylucky.webwhatspro.shayri;

public interface CompletionListener {
    void onComplete();
}
