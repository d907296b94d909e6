// Stand-in for the Sinovoice hcicloud SDK's AsrGrammarId: receives the id of a loaded grammar.
// No grammar loads without a licence, so it is never filled in.
package com.sinovoice.hcicloudsdk.common.asr;

public class AsrGrammarId {
}
