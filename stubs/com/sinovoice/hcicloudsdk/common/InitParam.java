// Stand-in for the Sinovoice hcicloud SDK's InitParam: the parameters of HciCloudSys.hciInit.
package com.sinovoice.hcicloudsdk.common;

public class InitParam extends ParamConfig {
}
