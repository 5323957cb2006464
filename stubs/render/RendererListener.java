/* Stand-in for the app's GL camera renderer (see CameraRenderer): what its listener is told on the main thread once the renderer's surface and texture are ready. */
package render;

public interface RendererListener {
    void onRendererReady();
}
