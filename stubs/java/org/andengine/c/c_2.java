// Stand-in for the engine's entity comparator (org.andengine.c.c_2) taken by sortChildren.
package org.andengine.c;

import java.util.Comparator;

public interface c_2 extends Comparator<Object> {
}
