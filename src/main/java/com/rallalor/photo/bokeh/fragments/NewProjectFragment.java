/*
 * Offers four cards: a free workspace, an assisted wizard, a collage layout and a tutorial link.
 * When Util.showAdInterstitial allows an ad, a click stores its choice in last_action, shows a
 * wait dialog, and 2000 ms later shows the interstitial through AdClass. The listener that the
 * click set on AdClass opens the chosen screen when the ad closes. onResume also opens any choice
 * still pending, and every opener resets last_action to open_none first, so whichever of the two
 * runs first launches the screen and the other finds nothing to do.
 */
package com.rallalor.photo.bokeh.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.activities.CollageActivity;
import com.rallalor.photo.bokeh.activities.EasyActivity;
import com.rallalor.photo.bokeh.activities.WorkspaceActivity;
import com.rallalor.photo.bokeh.databinding.FragmentProjectNewBinding;
import com.rallalor.photo.bokeh.interfaces.CoordinatorGetter;
import com.rallalor.photo.bokeh.interfaces.FragmentPagerInterface;
import com.rallalor.photo.bokeh.interfaces.ProjectListener;
import com.rallalor.photo.bokeh.misc.AdClass;
import com.rallalor.photo.bokeh.misc.AdClassListener;
import com.rallalor.photo.bokeh.misc.Util;

public class NewProjectFragment extends DataBindingFragment<FragmentProjectNewBinding>
        implements FragmentPagerInterface {
    /**
     * Host activity, cast in onAttach; asked to reload its projects after a workspace or wizard
     * screen returns.
     */
    private ProjectListener mNewProjectListener;

    private CoordinatorGetter mCoordinatorGetter;

    /**
     * Workspace and wizard share RESULT_PROJECT; onActivityResult reacts only to that code, so
     * returning from the collage screen reloads nothing.
     */
    static final int RESULT_PROJECT = 1;
    static final int RESULT_COLLAGE = 2;

    /**
     * Used for intents, the AdClass instance and getName; set in onAttach or through setCtx.
     */
    private Context ctx;

    /**
     * Runs the 2000 ms delay before each interstitial; its pending posts are dropped in onDetach.
     */
    Handler handler;
    ProgressDialog progressDialog;

    private enum open_action{open_none, open_free, open_wizard, open_layout}

    /**
     * The screen waiting for its ad, read by the AdClass listener and by onResume; open_none means
     * nothing is pending.
     */
    private open_action last_action = open_action.open_none;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
        mCoordinatorGetter = (CoordinatorGetter) context;
        // One dialog per attach, reused by all three ad-gated cards.
        progressDialog = new ProgressDialog(getActivity());
        handler = new Handler();
        try {
            mNewProjectListener = (ProjectListener) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must implement NewProjectListener");
        }
    }

    /**
     * Replaces the context behind intents, AdClass and getName; the next onAttach overwrites it.
     */
    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onDetach() {
        mCoordinatorGetter = null;
        // A card's wait for its ad ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        mBinding.cvAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click replaces the AdClass listener, so the card tapped last decides what
                // an ad close opens.
                AdClass.getInstance(ctx).setAdListener(new AdClassListener() {
                    @Override
                    public void onClose() {
                        // Only a pending choice opens: onResume may have opened it already, and a
                        // failed ad load closes too.
                        if (last_action != open_action.open_free)
                            return;
                        try {
                            last_action = open_action.open_none;
                            Intent it = new Intent(ctx, WorkspaceActivity.class);
                            startActivityForResult(it, RESULT_PROJECT);
                        } catch (Exception e) {
                        }
                    }
                });

                  if( Util.showAdInterstitial(getContext())) {
                        // Set before the delay so that onClose and onResume know which screen to
                        // open.
                        last_action = open_action.open_free;
                        progressDialog.setMessage(getString(R.string.msg_wait));
                        progressDialog.show();
                        // Not cancelable: the dialog stays up until the delayed task dismisses it.
                        progressDialog.setCancelable(false);


                        // Example: a tap at time t shows the dialog at once; at t+2000 ms the
                        // dialog goes and the interstitial shows, and closing it calls onClose
                        // above, which starts WorkspaceActivity.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                AdClass.getInstance(ctx).showInterstitial();
                            }
                        }, 2000);
                    }
                   else {
                        // No ad for this click, so the workspace opens at once.
                        openfree();
                   }
            }
        });
        mBinding.cvAssisted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClass.getInstance(ctx).setAdListener(new AdClassListener() {
                    @Override
                    public void onClose() {
                        if (last_action != open_action.open_wizard)
                            return;
                        try {
                            last_action = open_action.open_none;
                            Intent it = new Intent(ctx, EasyActivity.class);
                            startActivityForResult(it, RESULT_PROJECT);
                        } catch (Exception e) {
                        }
                    }
                });


                // Same ad flow as the free card, with open_wizard as the pending choice.
                if( Util.showAdInterstitial(getContext())) {
                    last_action = open_action.open_wizard;
                    progressDialog.setMessage(getString(R.string.msg_wait));
                    progressDialog.show();
                    progressDialog.setCancelable(false);


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            AdClass.getInstance(ctx).showInterstitial();
                        }
                    }, 2000);
                }
                else {
                    openwizard();
                }
            }
        });

        mBinding.cvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClass.getInstance(ctx).setAdListener(new AdClassListener() {
                    @Override
                    public void onClose() {
                        if (last_action != open_action.open_layout)
                            return;
                        try {
                            last_action = open_action.open_none;
                            Intent it = new Intent(ctx, CollageActivity.class);
                            // Started with RESULT_COLLAGE, which onActivityResult ignores.
                            startActivityForResult(it, RESULT_COLLAGE);
                        } catch (Exception e) {
                        }
                    }
                });

                if( Util.showAdInterstitial(getContext())) {
                    last_action = open_action.open_layout;
                    progressDialog.setMessage(getString(R.string.msg_wait));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            AdClass.getInstance(ctx).showInterstitial();
                        }
                    }, 2000);
                }
                else {
                    openlayout();
                }
            }
        });
        mBinding.cvTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the playlist address to whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=PLAYLIST_ID_PLACEHOLDER"));
                startActivity(intent);
            }
        });

        // The banner loads only when Util allows one.
        if(Util.showAdBanner(getActivity()))
               Util.loadAdView(getActivity(), mBinding.adViewClassic);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_project_new;
    }

    @Override
    public String getName() {
        // Needs ctx, so it works only after onAttach or setCtx.
        return ctx.getString(R.string.msg_project_new);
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
        // The pager shows this fragment itself.
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == RESULT_PROJECT) {
                // Example: a wizard that ends with RESULT_NOTHING causes no reload; any other
                // result code calls reloadProjects.
                if (resultCode != EasyActivity.RESULT_NOTHING) {
                    if( mNewProjectListener != null)
                        mNewProjectListener.reloadProjects();

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A choice still pending here, for example after the interstitial covered the activity and
        // it resumed, opens now; open_none matches no case.
        switch (last_action) {
            case open_free:
                openfree();
                break;
            case open_wizard:
                openwizard();
                break;
            case open_layout:
                openlayout();
                break;
        }



    }

    /**
     * Clearing last_action first keeps a later onResume or onClose from opening the same screen
     * twice.
     */
    private void openfree() {
        last_action = open_action.open_none;
        Intent it = new Intent(ctx, WorkspaceActivity.class);
        startActivityForResult( it, RESULT_PROJECT);
    }

    private void openwizard() {
        last_action = open_action.open_none;
        Intent it = new Intent(ctx, EasyActivity.class);
        startActivityForResult( it, RESULT_PROJECT);
    }

    private void openlayout() {
        last_action = open_action.open_none;
        Intent it = new Intent(ctx, CollageActivity.class);
        startActivityForResult( it, RESULT_COLLAGE);
    }
}
