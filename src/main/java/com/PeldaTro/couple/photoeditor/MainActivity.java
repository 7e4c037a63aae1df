/*
 * Entry screen: a button handler launches the system content picker, hands the chosen image to
 * CropActivity through Const.imguri, and opens the cut, Echo, saved-photos and sticker screens.
 * Data moves between screens through the static fields in Const. Before CutActivity starts,
 * Const.bmp_view takes Const.old_bitmap and Const.echoval records which of the two buttons was
 * pressed. Each time this screen resumes, the preview shows Const.old_bitmap if it is set.
 */
package com.PeldaTro.couple.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * The start: picks a photo to crop, shows the last crop result and opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int PICK_IMAGE = 1;
    private ImageView preview;

    /**
     * The same connection test as MyHome's, under the name the adapters call.
     */
    public static class InternetConnection extends MyHome.InternetConnection {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preview = findViewById(R.id.preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate so the preview refreshes on every return; while
        // Const.old_bitmap is null the preview keeps whatever it showed before.
        if (Const.old_bitmap != null) {
            preview.setImageBitmap(Const.old_bitmap);
        }
    }

    public void OnClickbuttns(View v) {
        switch (v.getId()) {
            case R.id.pick:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.cut:
            // Both buttons share one path: echoval becomes 1 for Echo and 0 for cut, and bmp_view
            // is null if old_bitmap was never set.
            case R.id.echo:
                Const.bmp_view = Const.old_bitmap;
                Const.echoval = v.getId() == R.id.echo ? 1 : 0;
                startActivity(new Intent(this, CutActivity.class));
                break;
            case R.id.saved:
                startActivity(new Intent(this, MyHome.class));
                break;
            case R.id.stickers:
                Intent stickers = new Intent(this, offStActivity.class);
                stickers.putExtra("stcatonineId", 4);
                stickers.putExtra("categoryname", "Love");
                startActivity(stickers);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent leaves Const.imguri unchanged
        // and opens nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Const.imguri = data.getData();
            startActivity(new Intent(this, CropActivity.class));
        }
    }
}
