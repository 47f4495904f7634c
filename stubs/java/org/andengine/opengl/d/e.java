// Stand-in for the engine's VertexBufferObjectManager (org.andengine.opengl.d.e): an opaque token drawables take.
package org.andengine.opengl.d;

public class e {
}
