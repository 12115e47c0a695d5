/*
 * Lists saved projects as thumbnails and lets the user open or delete them. refreshProjectInfo
 * runs on every resume: it deletes the files in Util's old project and thumbnail lists, then pairs
 * each project file with the thumbnail of the same path, with .2bin changed to .2png, and fills
 * the ProjectThumbAdapter. Selecting a project opens WorkspaceActivity with that project file.
 * Deleting one asks for confirmation, removes both files and rebuilds the list. Returning from the
 * workspace asks the host's ProjectListener to reload.
 */
package com.rallalor.photo.bokeh.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.activities.WorkspaceActivity;
import com.rallalor.photo.bokeh.adapters.ProjectThumbAdapter;
import com.rallalor.photo.bokeh.databinding.FragmentProjectThumbBinding;
import com.rallalor.photo.bokeh.entity.Project;
import com.rallalor.photo.bokeh.interfaces.CoordinatorGetter;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;
import com.rallalor.photo.bokeh.interfaces.ProjectListener;
import com.rallalor.photo.bokeh.misc.Util;

import java.io.File;
import java.util.Arrays;

public class ProjectThumbFragment extends DataBindingFragment<FragmentProjectThumbBinding>
        implements FragmentPagerInterface,
        ProjectThumbAdapter.OnProjectSelectClickListener,
        ProjectThumbAdapter.OnProjectRemoveClickListener {
    private ProjectListener mProjectListener;

    private CoordinatorGetter mCoordinatorGetter;
    /**
     * Created in onCreateView; refreshProjectInfo dereferences it, so it must not run before the
     * view exists.
     */
    private ProjectThumbAdapter mAdapter;

    static final int RESULT_PROJECT = 1;

    private Context ctx;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
        mCoordinatorGetter = (CoordinatorGetter) context;
        try {
            mProjectListener = (ProjectListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement ProjectListener");
        }
    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        super.onDetach();
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {

        mAdapter = new ProjectThumbAdapter();
        mAdapter.setOnProjectSelectClickListener(this);
        mAdapter.setOnProjectRemoveClickListener(this);
        mBinding.vwProjects.setAdapter(mAdapter);
        // Brings back the adapter's own saved state after recreation.
        if (savedInstanceState != null)
            mAdapter.onRestoreInstanceState(savedInstanceState);

        if(Util.showAdBanner(getActivity()))
            Util.loadAdView(getActivity(), mBinding.adViewClassic);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_thumb;
    }

    public void onResume() {

        // The list is rebuilt each time the fragment resumes, so files changed elsewhere show up.
        refreshProjectInfo();

        super.onResume();

    }


    public void refreshProjectInfo() {


        mAdapter.clear();

        // Old-format entries are deleted here rather than listed.
        String[] oldThumbfiles = Util.getOldProjectThumbDirectoryList( ctx.getFilesDir().getPath());
        String[] oldProjectfiles = Util.getOldProjectDirectoryList( ctx.getFilesDir().getPath());
        for (int k = 0 ; k < oldThumbfiles.length ; k++){
            File f = new File(oldThumbfiles[k]);
            f.delete();
        }
        for (int k = 0 ; k < oldProjectfiles.length ; k++){
            File f = new File(oldProjectfiles[k]);
            f.delete();
        }




        // Full paths of current projects and thumbnails; the pairing below compares whole strings.
        String[] thumbfiles = Util.getProjectThumbDirectoryList(ctx.getFilesDir().getPath());
        String[] projectfiles = Util.getProjectDirectoryList(ctx.getFilesDir().getPath());




        mAdapter.clear();

        // Each project is paired with the thumbnail of its own name. The list runs from last to
        // first, and a project with no thumbnail is skipped.
        for (int k = projectfiles.length-1 ; k >= 0 ; k--) {
            // Example: a project at files/a.2bin pairs with files/a.2png. replace changes every
            // occurrence of .2bin in the path, not only the suffix.
            String thumbfile = projectfiles[k].replace(".2bin", ".2png");
            if( Arrays.asList(thumbfiles).contains(thumbfile)) {
                // Thumbnail path first, project path second.
                Project project = new Project(thumbfile, projectfiles[k]);
                mAdapter.add(project);
            }
        }

        // Visibility follows the entries the loop above added.
        if( mAdapter.getItemCount() > 0)
            mBinding.imgNoProject.setVisibility(View.GONE);
        else
            mBinding.imgNoProject.setVisibility(View.VISIBLE);

        // Redraws the list from the adapter's new contents.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public String getName() {
        return ctx.getString(R.string.msg_project_thumb);
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconSelected() {
        return 0;
    }

    @NonNull
    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public void onSelectClick(@NonNull Project project) {
        Intent it = new Intent( ctx, WorkspaceActivity.class);
        // The workspace receives the project file path under the extra "projectname".
        it.putExtra("projectname",  project.getFilename());
        startActivityForResult(it, RESULT_PROJECT);
    }

    @Override
    public void onRemoveClick(@NonNull final Project project) {
        // Both paths are needed to delete the pair, so a project missing either is left alone.
        if (project.getFilename() == null || project.getThumbFilename() == null)
            return;

        Util.showMessage(ctx,getString(R.string.msg_warning),
                getString(R.string.msg_sure_delete), getString(R.string.msg_yes),
                getString(R.string.msg_no),  new DialogInterface.OnClickListener() {
                    // The Yes button deletes the project and its thumbnail, then rebuilds the list
                    // so the entry disappears.
                    public void onClick(DialogInterface dialog, int which) {
                        File fp = new File(project.getFilename());
                        File ft = new File(project.getThumbFilename());

                        fp.delete();
                        ft.delete();
                        refreshProjectInfo();
                    }
                }, new DialogInterface.OnClickListener() {
                    // The No button only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });



    }

    /**
     * Entry point for other classes to rebuild the list.
     */
    public void reload() {
        refreshProjectInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result code from the workspace triggers a reload, including cancel.
            if (requestCode == RESULT_PROJECT) {
                if(mProjectListener != null)
                    mProjectListener.reloadProjects();
            }
        } catch (Exception e) {
        }
    }
}
