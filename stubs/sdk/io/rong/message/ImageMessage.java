package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Stand-in for the chat SDK's image message type (the stand-in relays text only). */
public class ImageMessage extends MessageContent {
}
