/* Stand-in for the unserved com.velridex.widget wheel library: an item that knows the text a picker shows for it. */
package com.velridex.widget.wheel;

public interface DisplayText {

    String displayText();
}
