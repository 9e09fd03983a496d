package io.rong.imlib.model;

/** Stand-in for the chat SDK's message content base. */
public abstract class MessageContent {
}
