/*
 * Runs on the FloatService handler and forwards a trimmed, non-empty network reply to
 * handleVoiceResult; null or whitespace-only replies are dropped.
 */
package com.britezo.service;

final class ResultPostTask implements Runnable {
    ResultPostTask(NetworkRequestThread target, String result) {
        this.owner = target;
        this.resultJson = result;
    }

    public final void run() {
        if (resultJson != null) {
            boolean empty = resultJson.trim().length() == 0;
            if (!empty) {
                owner.service.handleVoiceResult(resultJson.trim());
            }
        }
    }

    private final NetworkRequestThread owner;
    private final String resultJson;
}
