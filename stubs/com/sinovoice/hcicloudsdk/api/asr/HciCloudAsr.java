// Stand-in for the Sinovoice hcicloud SDK's HciCloudAsr: the grammar recognizer. Without a licence
// no recognition capability is available, so loading a grammar fails with the licence's error.
package com.sinovoice.hcicloudsdk.api.asr;

import com.sinovoice.hcicloudsdk.common.HciErrorCode;
import com.sinovoice.hcicloudsdk.common.asr.AsrGrammarId;

public class HciCloudAsr {
	public static int hciAsrLoadGrammar(String config, String grammarData, AsrGrammarId grammarId) {
		return HciErrorCode.HCI_ERR_SYS_AUTH_EXPIRED;
	}
}
