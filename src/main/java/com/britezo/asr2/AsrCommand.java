/*
 * Message kinds that AsrProcessor's loop dispatches: start, stop, abort, upload audio.
 */
package com.britezo.asr2;

enum AsrCommand {
    BeginAsr,
    StopAsr,
    AbortAsr,
    UploadData
}
