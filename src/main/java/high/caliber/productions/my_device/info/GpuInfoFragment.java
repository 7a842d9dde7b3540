/*
 * Shows the GPU's renderer, vendor, version and extension strings in the info_gpu layout.
 * onActivityCreated stores the label and value TextViews in static fields. It then adds a
 * GLSurfaceView driven by a GpuRenderer to the container. Once the GL surface exists, the renderer
 * writes the four strings into the static fields and posts a GpuInfoUpdater to the UI thread,
 * which fills the value views and removes the surface again. getInfoText reads the same statics,
 * so it only shows real values after that callback has run.
 */
package high.caliber.productions.my_device.info;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import high.caliber.productions.my_device.R;

public class GpuInfoFragment extends Fragment {
    private static TextView rendererView;
    private static TextView vendorView;
    private static TextView versionView;
    private static TextView extensionsView;

    /**
     * These are static so GpuRenderer and GpuInfoUpdater can reach them without a fragment
     * reference; each new instance overwrites them in onActivityCreated.
     */
    static TextView rendererInfoView;
    static TextView vendorInfoView;
    static TextView versionInfoView;
    static TextView extensionsInfoView;

    static String renderer;
    static String vendor;
    static String version;
    static String extensions;

    static RelativeLayout container;

    static GLSurfaceView glView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.info_gpu, container, false);
        return v;
    }

    public String getInfoText() {
        // The two arrays are parallel: index i pairs a label view with its value, so their order
        // must match.
        TextView views[] = {rendererView, vendorView, versionView, extensionsView};
        String infos[] = {renderer, vendor, version, extensions};
        String str = "";

        // Each row is the label text, a space, the value and a newline; a value not yet set comes
        // out as "null" through string concatenation.
        for (int i = 0; i < views.length; i++) { str += views[i].getText().toString() + " " + infos[i] + "\n"; }

        return str;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through getView(), so the inflated info_gpu layout must already be in
        // place and contain these ids.
        container = (RelativeLayout)getView().findViewById(R.id.rlGpuFragContainer);
        rendererView = (TextView)getView().findViewById(R.id.tvGpuRenderer);
        vendorView = (TextView)getView().findViewById(R.id.tvGpuVendor);
        versionView = (TextView)getView().findViewById(R.id.tvGpuVersion);
        extensionsView = (TextView)getView().findViewById(R.id.tvGpuExtensions);

        rendererInfoView = (TextView)getView().findViewById(R.id.tvGpuRendererInfo);
        vendorInfoView = (TextView)getView().findViewById(R.id.tvGpuVendorInfo);
        versionInfoView = (TextView)getView().findViewById(R.id.tvGpuVersionInfo);
        extensionsInfoView = (TextView)getView().findViewById(R.id.tvGpuExtensionsInfo);

        // a temporary GL surface is needed to query the GPU strings
        glView = new GLSurfaceView(getActivity());
        // The fragment is passed in so the renderer can later call getActivity to reach the UI
        // thread.
        GpuRenderer gpuRenderer = new GpuRenderer(this);
        glView.setRenderer(gpuRenderer);
        container.addView(glView);
    }

}
