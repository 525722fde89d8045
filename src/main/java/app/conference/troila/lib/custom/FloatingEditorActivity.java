/*
 * Editor activity opened through openEditor, which parks the caller's callback in a static field
 * for the new instance to pick up. On creation the callback receives the root view. Submit passes
 * on the typed text, while cancel and back report onCancel, and each path finishes the activity.
 * The callback is cleared before it is called, so one open yields at most one result.
 */
package app.conference.troila.lib.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.conference.troila.lib.R;

/**
 * A floating editor for one chat message. The callback gets the text on submit, or onCancel.
 */
public class FloatingEditorActivity extends Activity {

    public interface EditorCallback {
        void onCancel();

        void onSubmit(String content);

        void onAttached(ViewGroup rootView);
    }

    /**
     * Shared between openEditor and the activity it starts; a second openEditor before the first
     * editor closes replaces it.
     */
    private static EditorCallback sCallback;

    private EditText mEditText;

    public static void openEditor(Context context, EditorCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, FloatingEditorActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_editor);
        mEditText = findViewById(R.id.floating_editor_text);
        findViewById(R.id.floating_editor_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(true);
            }
        });
        findViewById(R.id.floating_editor_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(false);
            }
        });
        // Without a parked callback the editor still opens, but nothing is told about it.
        if (sCallback != null) {
            sCallback.onAttached((ViewGroup) findViewById(R.id.floating_editor_root));
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts as cancel.
        close(false);
    }

    private void close(boolean submit) {
        // Taking and clearing the field first means no later close can deliver to the same
        // callback again.
        EditorCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            if (submit) {
                callback.onSubmit(mEditText.getText().toString());
            } else {
                callback.onCancel();
            }
        }
        finish();
    }
}
