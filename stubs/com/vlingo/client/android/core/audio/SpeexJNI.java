// Stand-in for the outside SpeexJNI encoder (a native Speex library). No Speex encoder is served
// here, so this one does a simple real encoding instead: IMA ADPCM, 4 bits a sample.
// Encode(samples, out, outSize, flags) writes one block for the given samples and returns its
// length in bytes:
//   bytes 0-1  the first sample (16-bit little-endian), which starts the prediction
//   byte 2     the step index (0..88)      byte 3  zero
//   then one 4-bit code for each further sample, low nibble first.
// Right after the block it writes, as a 4-byte little-endian int, the speech end: the number of
// samples this encoder has been given up to the end of the last stretch loud enough to be speech
// (160-sample stretches). The caller takes the samples after it as trailing silence. So that the
// count starts at zero, each recognition session needs an encoder of its own. flags is not used.
package com.vlingo.client.android.core.audio;

public class SpeexJNI {
	private static final int[] STEP_SIZES = {
		7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
		50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
		337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
		2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
		15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
	};
	private static final int[] INDEX_STEPS = { -1, -1, -1, -1, 2, 4, 6, 8 };
	private static final int HEADER_SIZE = 4;
	private static final int MARKER_SIZE = 4;
	private static final int SPEECH_STRETCH = 160;
	/** The root-mean-square level from which a stretch counts as speech. */
	private static final int SPEECH_LEVEL = 600;

	private int stepIndex = 0;
	private int samplesSeen = 0;
	private int speechEnd = 0;

	public SpeexJNI() {
	}

	public int Encode(short[] samples, byte[] out, int outSize, int flags) {
		int room = Math.min(outSize, out.length) - MARKER_SIZE;
		int count = samples.length;
		int encoded = 0;
		if (count > 0 && room >= HEADER_SIZE) {
			count = Math.min(count, 1 + (room - HEADER_SIZE) * 2);
			encoded = encodeBlock(samples, count, out);
		}
		trackSpeech(samples);
		if (encoded + MARKER_SIZE <= out.length) {
			for (int i = 0; i < MARKER_SIZE; i++) {
				out[encoded + i] = (byte) (speechEnd >> (8 * i));
			}
		}
		return encoded;
	}

	private int encodeBlock(short[] samples, int count, byte[] out) {
		int predicted = samples[0];
		out[0] = (byte) predicted;
		out[1] = (byte) (predicted >> 8);
		out[2] = (byte) stepIndex;
		out[3] = 0;
		int pos = HEADER_SIZE;
		for (int i = 1; i < count; i++) {
			int step = STEP_SIZES[stepIndex];
			int diff = samples[i] - predicted;
			int code = 0;
			if (diff < 0) {
				code = 8;
				diff = -diff;
			}
			int delta = step >> 3;
			if (diff >= step) {
				code |= 4;
				diff -= step;
				delta += step;
			}
			step >>= 1;
			if (diff >= step) {
				code |= 2;
				diff -= step;
				delta += step;
			}
			step >>= 1;
			if (diff >= step) {
				code |= 1;
				delta += step;
			}
			predicted += (code & 8) != 0 ? -delta : delta;
			predicted = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, predicted));
			stepIndex = Math.max(0, Math.min(STEP_SIZES.length - 1, stepIndex + INDEX_STEPS[code & 7]));
			if ((i & 1) == 1) {
				out[pos] = (byte) code;
			} else {
				out[pos] |= (byte) (code << 4);
				pos++;
			}
		}
		// An odd number of codes leaves the last byte half filled.
		return (count - 1) % 2 == 1 ? pos + 1 : pos;
	}

	private void trackSpeech(short[] samples) {
		for (int start = 0; start < samples.length; start += SPEECH_STRETCH) {
			int end = Math.min(samples.length, start + SPEECH_STRETCH);
			long sum = 0;
			for (int i = start; i < end; i++) {
				sum += (long) samples[i] * samples[i];
			}
			if (Math.sqrt((double) sum / (end - start)) >= SPEECH_LEVEL) {
				speechEnd = samplesSeen + end;
			}
		}
		samplesSeen += samples.length;
	}
}
