// Stand-in for ShareSDK 2.x's OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare): no share platform can be reached, so sharing ends cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects the share fields into a map that nothing reads; show only pops a short toast, whereas
 * ShareSDK's OnekeyShare opens its platform menu and shares.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private final List<String> hiddenPlatforms = new ArrayList<>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void show(Context context) {
        Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
