/*
 * Empty interface that declares no methods and, unlike its neighbours, extends nothing.
 */
package com.dh.journey.view.chat;

public interface DhChatUserView {
}
