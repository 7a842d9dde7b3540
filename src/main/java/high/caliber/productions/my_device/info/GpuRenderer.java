/*
 * A GL renderer used only to read driver strings. onSurfaceCreated runs on the GL thread, stores
 * the strings in GpuInfoFragment's statics, and hands view updates to GpuInfoUpdater on the UI
 * thread. The drawing and resize callbacks do nothing.
 */
package high.caliber.productions.my_device.info;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GpuRenderer implements GLSurfaceView.Renderer {

    final GpuInfoFragment fragment;

    GpuRenderer(GpuInfoFragment gpuInfoFragment) {
            fragment = gpuInfoFragment;
        }

    @Override
    public void onDrawFrame(GL10 gl) { }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) { }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GpuInfoFragment.renderer =  gl.glGetString(GL10.GL_RENDERER);
        GpuInfoFragment.vendor =  gl.glGetString(GL10.GL_VENDOR);
        GpuInfoFragment.version = gl.glGetString(GL10.GL_VERSION);
        GpuInfoFragment.extensions = gl.glGetString(GL10.GL_EXTENSIONS);
        // Puts each extension name on its own line, e.g. "GL_A GL_B" becomes "GL_A \nGL_B".
        GpuInfoFragment.extensions = GpuInfoFragment.extensions.replace(" ", " \n");

        // The fragment can be detached (e.g. on rotation) before the surface exists; nothing is
        // left to update then.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new GpuInfoUpdater(this));
        }
    }
}
