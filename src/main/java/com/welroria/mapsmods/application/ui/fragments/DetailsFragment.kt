/*
 * Shows one mod's title, description and image pager, and runs its download, install and share
 * actions behind an internet check, storage access and, for users who have not purchased, a
 * rewarded ad. A button tap stores the action in flag and goes through checkPermissions to
 * getAction, which picks the ad path or the direct path. Each direct path shows downloadDialog,
 * asks DetailsViewModel.entityAction to do the work and observes its progress. Results come back
 * through the LiveData observers set in observeData, which reopen the dialog in a success state or
 * start sharing. Earned rewards are kept per mod title in preference lists through MainListener,
 * so isEarnedInstall and isEarnedDownload let later taps skip the ad.
 */
package com.welroria.mapsmods.application.ui.fragments

import android.app.Activity.RESULT_OK
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.welroria.mapsmods.R
import com.welroria.mapsmods.application.activity.MainListener
import com.welroria.mapsmods.application.ads.contract.RewardedListener
import com.welroria.mapsmods.application.helpers.AppHelper
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.helpers.FileHelper
import com.welroria.mapsmods.application.ui.adapters.DetailsAdapter
import com.welroria.mapsmods.application.ui.dialogs.ModsDialog
import com.welroria.mapsmods.application.ui.dialogs.OnButtonClick
import com.welroria.mapsmods.application.ui.dialogs.PermissionDialog
import com.welroria.mapsmods.application.viewmodels.DetailsViewModel
import com.welroria.mapsmods.databinding.FragmentDetailsBinding
import com.welroria.mapsmods.domain.model.Mod
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Hilt generates the Hilt_DetailsFragment base class that this fragment extends, and that base
 * class performs the injection.
 */
@AndroidEntryPoint(Fragment::class)
class DetailsFragment : Hilt_DetailsFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and every binding!! access relies on
     * running inside that span.
     */
    private var binding: FragmentDetailsBinding? = null
    /**
     * Set only when the host context implements MainListener. Purchase state, ads, the loading
     * indicator and preference storage all go through it, and most uses dereference it with !!.
     */
    private var mainListener: MainListener? = null
    /**
     * Made with the view, so a result delivered before any action has a dialog, and anew in
     * getAction for each action.
     */
    private lateinit var downloadDialog: ModsDialog
    /**
     * Explains the need for folder access before the folder picker opens on Android R and above.
     */
    private lateinit var permissionDialog: PermissionDialog
    /**
     * App-private folder under filesDir named by Constants.APP_NAME, passed as the target folder
     * to every entityAction call.
     */
    private lateinit var fileFolder: File
    /**
     * Requests runtime permissions below Android R; its callback continues with getAction.
     */
    private lateinit var launcher: ActivityResultLauncher<Array<String>>
    private val viewModel: DetailsViewModel by viewModels()
    private var adapter: DetailsAdapter? = null
    /**
     * Titles of mods whose install ad was watched, loaded in setRewardIc and written back in
     * saveReward; rewardsDown below does the same for downloads.
     */
    private var rewardsInst = ArrayList<String>()
    private var rewardsDown = ArrayList<String>()
    private var rewardsShare = ArrayList<String>()
    private var modEntity: Mod? = null
    /**
     * Set by checkPermissions before anything reads it. getAction, showRewarded and saveReward
     * branch on it, so reading it before the first button tap would throw.
     */
    private lateinit var flag: String
    /**
     * True means the user need not watch an ad for this action on this mod. It is set by a
     * purchase, by the showIc callback or by saveReward.
     */
    private var isEarnedInstall = false
    private var isEarnedDownload = false
    /**
     * List position from the arguments (0 if absent), handed back to the main screen on
     * navigation.
     */
    private var pos = 0

    private var title = ""

    /**
     * Tree URI built from two Constants values; checkAccess compares each persisted grant against
     * it.
     */
    private lateinit var treeUri: Uri
    /**
     * Opened through AppHelper.pickFolder, and its result persists the grant for the folder the
     * user picked.
     */
    private lateinit var pickDirectoryLauncher: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainListener) {
            mainListener = context
        }
        // Activity-result launchers have to be registered before the fragment is created, so
        // onAttach is used rather than a view callback.
        setLauncher()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bind: FragmentDetailsBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_details,
                container, false
            )
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-binding expressions in the layout follow LiveData with the view's lifecycle.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        pos = requireArguments().getInt(Constants.POSITION)
        fileFolder = File(requireContext().filesDir.absolutePath + File.separator + Constants.APP_NAME)
        treeUri =
            DocumentsContract.buildTreeDocumentUri(
                Constants.EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
                Constants.ANDROID_DOCID
            )
        // Must run after fileFolder and treeUri are set, because the button paths it wires up use
        // both.
        subscribeUi()
        onBackPressed()
    }

    private fun subscribeUi() {
        observeData()
        downloadDialog = ModsDialog(requireActivity())
        permissionDialog = PermissionDialog(requireContext())
        binding!!.btnBack.setOnClickListener {
            navigateToMain()
        }
        binding!!.btnDownload.setOnClickListener {
            checkPermissions(Constants.DOWNLOAD)
        }
        binding!!.btnInstall.setOnClickListener {
            checkPermissions(Constants.INSTALL)
        }
        binding!!.btnShare.setOnClickListener {
            checkPermissions(Constants.SHARE)
        }
    }

    private fun showBtnInstall() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            showWatchText(true)
            binding!!.btnInstall.visibility = View.VISIBLE
            binding!!.btnInstall.setOnClickListener {
                checkPermissions(Constants.INSTALL)
            }
        } else {
            showWatchText(false)
            binding!!.btnInstall.visibility = View.GONE
            binding!!.watchVideo.text = getString(R.string.watch_short_video)
            isEarnedInstall = true
        }
    }

    private fun observeData() {
        // The title argument is required, and !! throws if it is missing. The view model loads the
        // mod by this title and emits it through getMod.
        val title = requireArguments().getString(Constants.modTitle)!!
        viewModel.getModEntity(title = title)
        viewModel.getMod().observe(requireActivity()) {
            setupEntity(it)
        }

        // The emitted value is ignored: any emission opens the install-success dialog.
        viewModel.isInstall().observe(requireActivity()) {
            openApp()
        }

        viewModel.getDownloadPath().observe(requireActivity()) {
            openDownload(it)
        }

        viewModel.getSharePath().observe(requireActivity()) {
            openShare(it)
        }
    }

    /**
     * Existing progress observers are removed first, so only one is attached even after several
     * actions. Note that removeObservers removes every progress observer owned by the activity.
     * isShare is forwarded so the dialog can show share progress differently.
     */
    private fun observeProgress(isShare: Boolean) {
        viewModel.getProgress().removeObservers(requireActivity())
        viewModel.getProgress().observe(requireActivity()) {
            if (it != null) {
                downloadDialog.setPercentage(it, isShare)
            }
        }
    }


    private fun setupEntity(entity: Mod) {
        modEntity = entity
        binding!!.modTitle.text = entity.title
        binding!!.textDescription.text = entity.description
        // setRewardIc runs after modEntity is set, because showInstallIc and showDownloadIc do
        // nothing while it is null.
        setupPager(entity.images)
        setRewardIc()
    }

    private fun setupPager(images: List<String>) {
        adapter = DetailsAdapter(requireContext(), images)
        binding!!.viewPager.adapter = adapter
        // The dots are attached after the adapter is set so they can match its page count.
        binding!!.pageDots.attachTo(binding!!.viewPager)
    }

    /**
     * The flag is stored before anything else so that getAction and later callbacks know which
     * action to run. Without a connection only a toast appears. On R and above getAction runs at
     * once; below R it runs from the launcher's callback after permissions are requested.
     */
    private fun checkPermissions(newFlag: String) {
        flag = newFlag
        if (AppHelper.isConnectingToInternet(requireContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getAction()
            } else {
                AppHelper.launchPermissions(launcher)
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Please check your internet connection.",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    private fun setLauncher() {
        launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
                if (map.containsValue(true))
                    getAction()
            }


        pickDirectoryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                { result ->
                    if (result.resultCode == RESULT_OK && result.data != null) {
                        if (result.data!!.data != null) {
                            // This local shadows the field: it holds the folder the user picked,
                            // while checkAccess still compares against the expected field value.
                            val treeUri: Uri? = result.data?.data
                            if (treeUri != null) {
                                val contentResolver: ContentResolver =
                                    requireContext().contentResolver

                                val takeFlags: Int =
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                // The persisted grant keeps read and write access across restarts.
                                // If the user picked a different folder, the grant is still taken
                                // but checkAccess returns false and no install starts.
                                contentResolver.takePersistableUriPermission(treeUri, takeFlags)
                                if (checkAccess())
                                    installResource()
                            }
                        }
                    }
                })
    }

    /**
     * Succeeds only on an exact URI match with treeUri and read permission; write permission is
     * not checked. Example: after the user picks the expected folder, one persisted entry equals
     * treeUri with read set, so the result is true.
     */
    private fun checkAccess(): Boolean {
        val persistedUriPermissions: List<UriPermission> =
            requireContext().contentResolver.persistedUriPermissions
        for (i in 0 until persistedUriPermissions.size) {
            val status = persistedUriPermissions[i]
            if (status.uri == treeUri) {
                if (status.isReadPermission) {
                    return true
                }
            }
        }
        return false
    }

    private fun getAction() {
        downloadDialog = ModsDialog(requireActivity())
        // Users who have not purchased go through the ad variants; any other flag value does
        // nothing.
        when (flag) {
            Constants.DOWNLOAD -> {
                if (!mainListener!!.isPurchased)
                    downloadActionAds(isEarnedDownload)
                else
                    downloadAction()
            }

            Constants.SHARE -> {
                if (!mainListener!!.isPurchased)
                    shareActionAds()
                else
                    shareAction()
            }

            Constants.INSTALL -> {
                if (!mainListener!!.isPurchased)
                    installActionAds(isEarnedInstall)
                else
                    installAction()
            }
        }
    }

    /**
     * With show false, the dialog offers an ad whose button leads to showRewarded. With show true,
     * install runs directly.
     */
    private fun installActionAds(show: Boolean) {
        if (!show)
            downloadDialog.setWatchAdsInstall(object : OnButtonClick {
                override fun onClick() {
                    showRewarded()
                }
            })
        else
            installAction()
    }

    private fun downloadActionAds(show: Boolean) {
        if (!show)
            downloadDialog.setWatchAdsDownload(object : OnButtonClick {
                override fun onClick() {
                    showRewarded()
                }
            })
        else {
            // The view model is asked about an earlier download of this title before the download
            // starts.
            viewModel.checkDownloaded(title = modEntity!!.title)
            downloadAction()
        }

    }

    /**
     * Share has no earned flag, so a user who has not purchased watches a rewarded interstitial
     * each time. On error the loading indicator is cleared and nothing is shared.
     */
    private fun shareActionAds() {
        if (!mainListener!!.isPurchased) {
            showLoading(true)
            mainListener!!.showRewardedInterstitial(object : RewardedListener {
                override fun onSuccess() {
                    showLoading(false)
                    shareAction()
                }

                override fun onError() {
                    showLoading(false)
                }
            })
        } else
            shareAction()

    }

    /**
     * The offer dialog is dismissed before the ad. On success the reward is saved before the
     * action runs, so it is kept for this title. Flag then selects install or download.
     */
    private fun showRewarded() {
        downloadDialog.dismiss()
        showLoading(true)
        mainListener!!.showRewarded(object : RewardedListener {
            override fun onSuccess() {
                showLoading(false)
                saveReward()
                if (flag == Constants.INSTALL) {
                    installAction()
                } else if (flag == Constants.DOWNLOAD) {
                    downloadAction()
                }
            }

            override fun onError() {
                showLoading(false)
            }

        })
    }

    private fun showRewardedInterstitial() {
        if (!mainListener!!.isPurchased) {
            downloadDialog.dismiss()
            showLoading(true)
            mainListener!!.showRewardedInterstitial(object : RewardedListener {
                override fun onSuccess() {
                    showLoading(false)
                    saveReward()
                    shareAction()
                }

                override fun onError() {
                    showLoading(false)
                }
            })
        } else
            shareAction()

    }

    /**
     * On R and above, install needs a persisted read grant on treeUri. Without one, the permission
     * dialog leads to the folder picker, whose callback resumes with installResource. Below R, the
     * only check is that AppHelper finds the app installed.
     */
    private fun installAction() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (checkAccess())
                installResource()
            else {
                permissionDialog.launchPermission {
                    AppHelper.pickFolder(pickDirectoryLauncher)
                }
            }

        } else {
            if (AppHelper.isAppInstalled(requireContext()))
                installResource()
            else
                Toast.makeText(context, "App not found, Please install application", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Download, install and share share one pattern: do nothing without modEntity, otherwise show
     * the dialog, set its label, start entityAction and observe progress. Only share observes
     * progress with isShare set to true.
     */
    private fun downloadAction() {
        if (modEntity != null) {
            downloadDialog.show()
            showProgress(true)
            viewModel.entityAction(requireContext(), modEntity!!, fileFolder, Constants.DOWNLOAD)
            observeProgress(false)
        }


    }

    private fun installResource() {
        if (modEntity != null) {
            downloadDialog.show()
            // False selects the "installing" label.
            showProgress(false)
            viewModel.entityAction(requireContext(), modEntity!!, fileFolder, Constants.INSTALL)
            observeProgress(false)
        }

    }

    private fun shareAction() {
        if (modEntity != null) {
            downloadDialog.show()
            showProgress(true)
            viewModel.entityAction(requireContext(), modEntity!!, fileFolder, Constants.SHARE)
            observeProgress(true)
        }

    }

    /**
     * True shows the downloading text and false shows the installing text; share also passes true.
     */
    private fun showProgress(download: Boolean) {
        if (download)
            downloadDialog.setActionProgress(getString(R.string.downloading))
        else
            downloadDialog.setActionProgress(getString(R.string.installing))
    }

    private fun openApp() {
        showLoading(false)
        downloadDialog.setInstallSuccess(object : OnButtonClick {
            override fun onClick() {
                AppHelper.openApp(requireContext())
            }
        })
        downloadDialog.show()
    }

    /**
     * A null path still shows the dialog, just without the success state.
     */
    private fun openDownload(path: String?) {
        showLoading(false)
        if (path != null)
            downloadDialog.setDownloadSuccess(path, object : OnButtonClick {
                override fun onClick() {
                    // Scanning adds the file to the media store so other apps can see it before it
                    // is opened.
                    MediaScannerConnection.scanFile(
                        requireContext(),
                        arrayOf(path), null, null
                    )
                    AppHelper.openDownloaded(requireActivity(), File(path))
                }
            })
        downloadDialog.show()
        // The downloaded-file list kept by FileHelper is saved under KEY_FILES after each download
        // result.
        mainListener?.setPreferenceStringList(FileHelper.downloadedFiles, Constants.KEY_FILES)
    }

    private fun openShare(path: String) {
        // No dialog is needed here; loading is cleared and the share sheet is opened through
        // AppHelper.
        downloadDialog.dismiss()
        showLoading(false)
        AppHelper.openShare(requireContext(), path)
    }


    private fun showWatchText(show: Boolean) {
        if (mainListener!!.isPurchased)
            binding!!.watchVideo.visibility = View.GONE
        else {
            binding!!.watchVideo.visibility = View.VISIBLE
            if (show)
                binding!!.watchVideo.text = getString(R.string.watch_short_video2)
            else
                binding!!.watchVideo.text = getString(R.string.watch_short_video)
        }
    }


    private fun showLoading(show: Boolean) {
        mainListener?.showLoading(show)
    }

    /**
     * Example: rewardsInst holds ["A"] and the ad is watched for mod "B", so ["A", "B"] is saved,
     * the install reward icon is hidden and isEarnedInstall becomes true. If modEntity is null,
     * the earlier entries are still saved as long as the list is not empty.
     */
    private fun saveReward() {
        if (flag == Constants.INSTALL) {
            if (modEntity != null)
                rewardsInst.add(modEntity!!.title)
            if (rewardsInst.size > 0) {
                mainListener?.setPreferenceStringList(rewardsInst, Constants.KEY_INSTALL)
                binding!!.icRewardInstall.visibility = View.GONE
                isEarnedInstall = true
            }
        } else if (flag == Constants.DOWNLOAD) {
            if (modEntity != null)
                rewardsDown.add(modEntity!!.title)
            if (rewardsDown.size > 0) {
                mainListener?.setPreferenceStringList(rewardsDown, Constants.KEY_DOWNLOAD)
                binding!!.icRewardDownload.visibility = View.GONE
                isEarnedDownload = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree be released while the fragment instance lives
        // on.
        binding = null
    }

    /**
     * The lists are reloaded from preferences each time a mod is set. A purchase marks both
     * actions earned; otherwise showIc decides, per list, the icon and the earned flag through its
     * callback.
     */
    private fun setRewardIc() {
        rewardsInst = mainListener!!.getPreferenceStringList(Constants.KEY_INSTALL)
        rewardsDown = mainListener!!.getPreferenceStringList(Constants.KEY_DOWNLOAD)
        rewardsShare = mainListener!!.getPreferenceStringList(Constants.KEY_SHARE)
        if (!showRewardIc()) {
            showDownloadIc()
            showInstallIc()
        } else {
            isEarnedDownload = true
            isEarnedInstall = true
        }
    }

    private fun showInstallIc() {
        if (modEntity != null)
            viewModel.showIc(
                modEntity!!.title, rewardsInst,
                binding!!.icRewardInstall,

                object : DetailsViewModel.IsEarnedReward {
                    override fun isEarned(show: Boolean) {
                        isEarnedInstall = show
                    }
                }
            )
    }

    private fun showDownloadIc() {
        if (modEntity != null)
            viewModel.showIc(
                modEntity!!.title, rewardsDown,
                binding!!.icRewardDownload,
                object : DetailsViewModel.IsEarnedReward {
                    override fun isEarned(show: Boolean) {
                        isEarnedDownload = show
                    }
                }
            )
    }

    /**
     * Returns true only when purchased, after hiding both reward icons. Otherwise it shows both
     * icons so that showIc can hide them.
     */
    private fun showRewardIc(): Boolean {
        if (mainListener!!.isPurchased) {
            binding!!.icRewardInstall.visibility = View.GONE
            binding!!.icRewardDownload.visibility = View.GONE
            return true
        } else {
            binding!!.icRewardInstall.visibility = View.VISIBLE
            binding!!.icRewardDownload.visibility = View.VISIBLE
        }
        return false
    }

    private fun navigateToMain() {
        val bundle = Bundle()
        // Tells the main screen it was not opened from the splash screen, and returns the list
        // position it came from.
        bundle.putBoolean(Constants.isFromSplash, false)
        bundle.putInt(Constants.POSITION, pos)
        findNavController().navigate(R.id.action_details_to_main, bundle)
    }

    private fun onBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToMain()
            }
        }
        // Bound to viewLifecycleOwner so it is removed with the view. Back then goes through the
        // same navigation as btnBack instead of a plain pop.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


}
