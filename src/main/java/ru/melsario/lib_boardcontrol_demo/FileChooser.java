/*
 * Shows a full-screen dialog for browsing folders and picking a file, starting at external
 * storage. The constructor builds the list and, in save mode, a name field with a button. refresh
 * lists a folder and records it in currentPath, which getChosenFile and the save button read. A
 * tapped folder is listed in its place; a tapped file, or a typed name in save mode, goes to the
 * FileSelectedListener and the dialog closes. The extension setters filter files only from the
 * next refresh.
 */
package ru.melsario.lib_boardcontrol_demo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FileChooser {
    private static final String PARENT_DIR = "..";
    private final Activity activity;
    private ListView list;
    private Dialog dialog;
    private File currentPath;
    private EditText editText;
    /**
     * True builds an open dialog with the list only; false adds the name field and Save button.
     */
    private final boolean bool_IsOpen;

    /**
     * Lower-cased by the setters; a null field plays no part in filtering, and all three null
     * means no filter.
     */
    private String extension = null;
    private String extension2 = null;
    private String extension3 = null;
    public interface FileSelectedListener {
        void fileSelected(String fileName, boolean isSave);
    }
    private FileSelectedListener fileListener;


    public FileChooser(Activity _activity, boolean _bool_IsOpen) {
        this.activity = _activity;
        this.bool_IsOpen = _bool_IsOpen;
        dialog = new Dialog(activity);
        list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Items are plain names, or PARENT_DIR, relative to currentPath.
                String fileChosen = (String) list.getItemAtPosition(which);
                File chosenFile = getChosenFile(fileChosen);
                if (chosenFile.isDirectory()) {
                    refresh(chosenFile);
                } else {
                    if (fileListener != null) {
                        // Tapping a file reports isSave false even in save mode, and closes the
                        // dialog whether or not a listener is set.
                        fileListener.fileSelected(chosenFile.getAbsolutePath(), false);
                    }
                    dialog.dismiss();
                }
            }
        });

        LinearLayout.LayoutParams params_List = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the list take the height left over above the save row.
        params_List.weight = 1;
        list.setLayoutParams(params_List);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(list);

        editText = null;
        if (!bool_IsOpen) {
            LinearLayout linearLayout_Save = new LinearLayout(activity);
            linearLayout_Save.setOrientation(LinearLayout.HORIZONTAL);
            editText = new EditText(activity);
            editText.setHint(TTr.tr(TTr.const_File));
            LinearLayout.LayoutParams params_Edit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params_Edit.weight = 1;
            editText.setLayoutParams(params_Edit);

            Button button = new Button(activity);
            button.setText(TTr.tr(TTr.const_Save));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileListener != null && currentPath != null) {
                        // The name is built from the current folder, the typed text and the first
                        // extension, e.g. "/sdcard/Docs" + "/" + "game" + "." + "txt" gives
                        // "/sdcard/Docs/game.txt".
                        fileListener.fileSelected(currentPath.getAbsolutePath() + "/" + editText.getText().toString()  +"." + extension, true);
                    }
                    dialog.dismiss();
                }});
            linearLayout_Save.addView(editText);
            linearLayout_Save.addView(button);
            linearLayout.addView(linearLayout_Save);
        }

        dialog.setContentView(linearLayout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs inside the constructor, before any setExtension call, so the first listing shows
        // every readable file.
        refresh(Environment.getExternalStorageDirectory());
    }


    /**
     * Returns this so calls can be chained; the current listing is not re-filtered.
     */
    public FileChooser setExtension(String _extension) {
        this.extension = (_extension == null) ? null : _extension.toLowerCase();
        return this;
    }

    public FileChooser setExtension2(String _extension2) {
        this.extension2 = (_extension2 == null) ? null : _extension2.toLowerCase();
        return this;
    }

    public FileChooser setExtension3(String _extension3) {
        this.extension3 = (_extension3 == null) ? null : _extension3.toLowerCase();
        return this;
    }

    public FileChooser setFileListener(FileSelectedListener _fileListener) {
        this.fileListener = _fileListener;
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Expects an already lower-cased name and uses a plain suffix test, so with extension "txt"
     * the name "a.TXT", lowered to "a.txt", passes.
     */
    private boolean checkExtensions(String _filePathName) {
        return  ((extension == null) && (extension2 == null) && (extension3 == null)) ||
                ((extension != null) && (_filePathName.endsWith(extension))) ||
                ((extension2 != null) && (_filePathName.endsWith(extension2))) ||
                ((extension3 != null) && (_filePathName.endsWith(extension3)));

    }

    /**
     * Does nothing for a path that does not exist; on any exception it shows a message and keeps
     * the old listing and currentPath.
     */
    private void refresh(File _path) {
        try {
            if (_path.exists()) {
                // Two passes over the folder: readable subfolders, then readable files that pass
                // checkExtensions.
                File[] dirs = _path.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return (file.isDirectory() && file.canRead());
                    }
                });
                File[] files = _path.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        if (!file.isDirectory() && file.canRead()) {
                            return checkExtensions(file.getName().toLowerCase());
                        } else {
                            return false;
                        }
                    }
                });
                int listIndex = 0;
                int int_DirsCount = 0;
                int int_FilesCount = 0;
                // listFiles can return null, e.g. when a folder cannot be read; such a group then
                // counts as empty.
                if (dirs != null) {
                    int_DirsCount = dirs.length;
                }
                if (files != null) {
                    int_FilesCount = files.length;
                }
                String fileList[];
                // The root has no parent, so no ".." row; otherwise one extra slot at index 0
                // holds it, e.g. 2 folders and 3 files give 6 slots.
                if (_path.getParentFile() == null) {
                    fileList = new String[int_DirsCount + int_FilesCount];
                } else {
                    fileList = new String[int_DirsCount + int_FilesCount + 1];
                    fileList[listIndex++] = PARENT_DIR;
                }
                if (dirs != null) {
                    // Folders come first, then files, each group sorted on its own.
                    Arrays.sort(dirs);
                    for (File dir : dirs) {
                        fileList[listIndex++] = dir.getName();
                    }
                }
                if (files != null) {
                    Arrays.sort(files);
                    for (File file : files) {
                        fileList[listIndex++] = file.getName();
                    }
                }

                dialog.setTitle(_path.getPath());

                list.setAdapter(new ArrayAdapter(activity,  android.R.layout.simple_list_item_1, fileList) {
                    @Override
                    public View getView(int pos, View view, ViewGroup parent) {
                        view = super.getView(pos, view, parent);
                        ((TextView) view).setSingleLine(true);
                        return view;
                    }
                });
                // Set only after a listing succeeds, so currentPath always matches the items
                // shown.
                currentPath = _path;
            }
        } catch(Exception _e) {
            TCommonLib.showInfo(activity, "Доступ к папке запрещен");
        }
    }

    private File getChosenFile(String _fileChosen) {
        // PARENT_DIR appears only when currentPath has a parent, so this branch does not return
        // null for shown items.
        if (_fileChosen.equals(PARENT_DIR)) {
            return currentPath.getParentFile();
        } else {
            return new File(currentPath, _fileChosen);
        }
    }
}
