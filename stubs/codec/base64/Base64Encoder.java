// Stand-in for the outside Base64Encoder (codec.base64): hands the work to java.util.Base64.
package codec.base64;

import java.util.Base64;

public class Base64Encoder {
	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
