// Stand-in for the engine's VertexBufferObjectManager (org.andengine.opengl.vbo.VertexBufferObjectManager): an opaque token drawables take.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
