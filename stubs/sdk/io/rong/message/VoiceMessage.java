package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Stand-in for the chat SDK's voice message type (the stand-in relays text only). */
public class VoiceMessage extends MessageContent {
}
