// Backend stand-in: the image host's /image/getimage/<id>[_w_h] (uploads as sent, else a solid placeholder).
package stubs.server;

public class ImageApi implements Api {

    @Override
    public void routes(ApiServer s) {
        s.on("/image/getimage/*", this::getImage);
    }

    private void getImage(Call c) {
        String name = c.path.substring("/image/getimage/".length());
        int w = 300;
        int h = 300;
        String[] parts = name.split("_");
        if (parts.length >= 3) {
            try {
                w = Math.min(1200, Math.max(1, Integer.parseInt(parts[parts.length - 2])));
                h = Math.min(1200, Math.max(1, Integer.parseInt(parts[parts.length - 1])));
                name = name.substring(0, name.length() - parts[parts.length - 1].length() - parts[parts.length - 2].length() - 2);
            } catch (NumberFormatException e) {
                // an id with underscores and no size
            }
        }
        byte[] up = Images.uploaded(name);
        c.reply(200, "image/png", up != null ? up : Images.png(name, w, h));
    }
}
