/*
 * A Runnable posted to the UI thread that copies the four GPU strings from GpuInfoFragment's
 * statics into its value views, then removes the temporary GL surface.
 */
package high.caliber.productions.my_device.info;

class GpuInfoUpdater implements Runnable {

    final GpuRenderer renderer;

    GpuInfoUpdater(GpuRenderer gpuRenderer) { renderer = gpuRenderer; }

    public void run() {
        GpuInfoFragment.rendererInfoView.setText(GpuInfoFragment.renderer);
        GpuInfoFragment.vendorInfoView.setText(GpuInfoFragment.vendor);
        GpuInfoFragment.versionInfoView.setText(GpuInfoFragment.version);
        GpuInfoFragment.extensionsInfoView.setText(GpuInfoFragment.extensions);

        GpuInfoFragment.container.removeView(GpuInfoFragment.glView);
    }
}
