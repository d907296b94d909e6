// Stand-in for the Sinovoice hcicloud SDK's TtsInitParam: the parameters of the speech player's init.
package com.sinovoice.hcicloudsdk.common.tts;

import com.sinovoice.hcicloudsdk.common.ParamConfig;

public class TtsInitParam extends ParamConfig {
}
