// Stand-in for the Pinguo SDK's PGRendererMethod: with no effect engine, "making" an effect hands the picture back unchanged.
package us.pinguo.androidsdk;

public abstract class PGRendererMethod {

    public enum EM_MAKE_TYPE {
        RENDER_NORMAL
    }

    private PGColorBuffer input;
    private PGColorBuffer made;

    public abstract void rendererAction();

    public void renderType(EM_MAKE_TYPE type) {
    }

    public boolean setImageFromARGB(int index, int[] pixels, int width, int height) {
        if (pixels == null || pixels.length < width * height) {
            return false;
        }
        input = new PGColorBuffer(pixels.clone(), width, height);
        return true;
    }

    public boolean setEffect(String effect) {
        return effect != null;
    }

    public boolean make() {
        made = input;
        return made != null;
    }

    public PGColorBuffer getMakedImage2Buffer() {
        return made;
    }
}
