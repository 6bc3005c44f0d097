/*
 * Shows a folder listing in a ListView above two buttons and hands one chosen file path to a
 * listener. show() starts from the properties' root. A tap on a folder row rebuilds the list
 * through showDirectory, and a tap on a file only records it in selected. The positive button
 * reports selected and dismisses, while the negative button cancels. The files list and the
 * adapter's names share positions, so a tapped row's position picks its File.
 */
package app.filepicker.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.filepicker.lib.model.FileSelectProperties;

/** Picks one file below the properties' root: folders open on a tap, a file is chosen and confirmed. */
public class FileSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    public interface SelectionListener {
        void onSelectedFilePaths(String[] files);
    }

    public FileSelectProperties properties;
    public SelectionListener selectionListener;
    public final ListView list;
    public final Button positive;
    public final Button negative;
    /**
     * Rows in display order; showDirectory rebuilds this list and onItemClick indexes it by
     * position, so it must match the adapter's names one to one.
     */
    public final List<File> files = new ArrayList<>();
    public File directory;
    public File selected;

    public FileSelectDialog(Context context, FileSelectProperties properties) {
        super(context);
        this.properties = properties;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(this);
        positive = new Button(context);
        negative = new Button(context);
        // -1 is MATCH_PARENT width; height 0 with weight 1 lets the list take whatever space the
        // two buttons leave.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(positive);
        root.addView(negative);
        setContentView(root);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no file chosen yet, or no listener set, the tap does nothing and the dialog
                // stays open.
                if (selected != null && selectionListener != null) {
                    selectionListener.onSelectedFilePaths(new String[]{selected.getAbsolutePath()});
                    dismiss();
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setPositiveLabel(String label) {
        positive.setText(label);
    }

    public void setNegativeLabel(String label) {
        negative.setText(label);
    }

    public void setProperties(FileSelectProperties properties) {
        this.properties = properties;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public void show() {
        // Each opening resets to the root, so a folder visited earlier is not reopened.
        showDirectory(properties.rootDir);
        super.show();
    }

    public void showDirectory(File dir) {
        directory = dir;
        // Entering another folder drops any file chosen in the previous one.
        selected = null;
        files.clear();
        // No parent row is added at the root itself, so this row never leads above it; at / there
        // is no .. row.
        if (!dir.equals(properties.rootDir)) {
            files.add(dir.getParentFile());
        }
        // listFiles gives null for an unreadable path or a non-directory, and the list then holds
        // only the .. row, if there is one.
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            files.addAll(Arrays.asList(children));
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.equals(dir.getParentFile()) ? ".." : file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        // The .. row is a directory too, so going up uses the same call.
        if (file.isDirectory()) {
            showDirectory(file);
        } else {
            selected = file;
        }
    }
}
