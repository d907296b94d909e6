/*
 * Binder object that SpeechService.onBind returns; each decoded call is forwarded unchanged to the
 * owning service, which holds the recognizer and listener state.
 */
package com.britezo;

final class SpeechServiceBinder extends SpeechServiceStub
{
    final SpeechService service;
    SpeechServiceBinder(SpeechService service)
    {
        this.service = service;
    }

	@Override
	public final boolean stopRecognizer() {
		return service.stopRecognizer();
	}
	@Override
	public final boolean startRecognize(String rKey, SpeechListener rListener) {
		return service.startRecognize(rKey, rListener);
	}
	@Override
	public final boolean abortRecognize() {
    return service.abortRecognize();
	}
}
