/*
 * Receives a string through a WebView ValueCallback and stores it in owner.results under the name
 * of the entry it was created for.
 */
package app.resources;

import android.webkit.ValueCallback;

public final class EntryValueCallback implements ValueCallback<String> {
    public final ScriptResultStore owner;
    public final ScriptResultStore.Entry key;

    public EntryValueCallback(ScriptResultStore owner, ScriptResultStore.Entry key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onReceiveValue(String s) {
        owner.results.put(key.name, s);
    }
}
