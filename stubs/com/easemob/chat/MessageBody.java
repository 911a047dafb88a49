// Stand-in for the Easemob chat SDK's MessageBody (the SDK can't be had here).
package com.easemob.chat;

public abstract class MessageBody {
}
