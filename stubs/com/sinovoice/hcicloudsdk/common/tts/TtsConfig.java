// Stand-in for the Sinovoice hcicloud SDK's TtsConfig: the parameters of one text to speak.
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.ParamConfig;

public class TtsConfig extends ParamConfig {
}
