/*
 * Previews a picked photo or a video's frame before publishing, keeps the caption in
 * PostViewModel, and uploads the video through presigned requests. onViewCreated fills the
 * preview, the option labels and the caption, and writes a JPEG thumbnail. showOptions and
 * startUpload are the public entry points. startUpload creates uploadJob and, once it has a frame
 * bitmap, passes it to uploadVideo. uploadVideo saves the image files, weights each file by its
 * byte size and observes the upload state from the ViewModel. The Completed, Error and Cancelled
 * states each end in dismissUpload, which cancels the job and closes the progress dialog.
 */
package app.post2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey

import com.knockknock.live.R

import app.dialog4.PostProgressDialog
import app.glide.GlideRequests
import app.image.loadGiftImage
import app.login2.gone
import app.login2.visible
import app.post.PostUploadState
import app.post.PostViewModel
import app.post.selection.Media
import app.postscreen.listeners.CreatorOption
import app.ui.binding.FragmentPostPreviewBinding
import app.viewer.ImageViewerDialog
import sg.galreno.klive.KLiveApplication
import app.widget.textChanges

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.androidx.viewmodel.ext.android.viewModel

import sg.galreno.klive.screen.postscreen.PostCreationActivity
import sg.galreno.lib.streaming.model.BeautyConfig
import sg.galreno.lib.streaming.model.MediaType
import sg.galreno.lib.streaming.model.PostPresignedCreationRequest
import sg.galreno.lib.streaming.model.PostPresignedRequest

import timber.log.Timber

import java.io.File

/**
 * Fragment for previewing a video post before publishing
 * Handles the video upload with an optional censored preview file
 */
class PostPreviewFragment : Fragment() {
	
	val viewModel by viewModel<PostViewModel>()
	private var _binding: FragmentPostPreviewBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws
	 * because _binding is null.
	 */
	val binding: FragmentPostPreviewBinding get() = _binding!!
	
	/**
	 * A still photo; when set, it is shown as the preview, the clip option is hidden and it
	 * becomes the thumbnail.
	 */
	@JvmField var originalBitmap: Bitmap? = null
	/**
	 * The video's frame, either supplied or filled in by PreviewImageTarget once Glide decodes the
	 * first frame; when set, startUpload uses it instead of decoding the video again.
	 */
	var previewBitmap: Bitmap? = null
	/**
	 * Replaced on every onViewCreated; the old file is deleted before a new JPEG is written.
	 */
	@JvmField var thumbnailFile: File? = null
	
	@JvmField var videoFile: File? = null
	@JvmField var postOptions: CreatorOption = CreatorOption()
	@JvmField var beautyConfig: BeautyConfig = BeautyConfig()
	
	lateinit var photoLoader: ImageViewerDialog<Any>
	@JvmField var draft: Media? = null
	
	/**
	 * Created by startUpload and cancelled by dismissUpload; uploadVideo refuses to run while it
	 * is null.
	 */
	private var uploadJob: Job? = null
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentPostPreviewBinding.inflate(layoutInflater)
		return binding.root
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Setup preview
		val original = originalBitmap
		if (original != null) {
			Glide.with(this).load(original).into(binding.imgPreview)
			binding.viewKclips.gone()
		} else {
			// A missing draft or duration counts as 0, so the clip option shows; for example,
			// 90000 shows it and 150000 hides it.
			if ((draft?.duration ?: 0L) <= 120000L) {
				binding.viewKclips.visible()
			} else {
				binding.viewKclips.gone()
			}
			
			// Without a frame, Glide decodes the video's first frame into PreviewImageTarget; the
			// time-based signature gives each load a fresh cache key, so a cached frame is never
			// reused.
			if (previewBitmap != null) {
				binding.imgPreview.loadGiftImage(previewBitmap)
			} else {
				// Load first frame from video
				context?.let {
					(Glide.with(it) as GlideRequests).asBitmap()
						.load(
							File(
								draft?.uri.toString()
							)
						)
						.signature(ObjectKey(System.currentTimeMillis()))
						.into(PreviewImageTarget(this))
				}
			}
		}
		
		// A missing draft gives -1, so the play button is hidden; only a positive duration shows
		// it.
		binding.btnPlay.visibility = if ((draft?.duration ?: -1L) > 0L) {
			View.VISIBLE
		} else {
			View.GONE
		}
		
		binding.btnPlay.setOnClickListener(PostClickListener(this, 0))
		binding.switchKClip.isChecked = false
		// Set click listeners
		binding.imgPreview.setOnClickListener {
			// The full image, or the video's frame, opens in the viewer.
			photoLoader = ImageViewerDialog(requireContext(), listOfNotNull<Any>(originalBitmap ?: previewBitmap))
			photoLoader.show()
		}
		
		// The price opens the creator options (price, preview effect); PostCreationActivity hands their result to showOptions.
		binding.txtContentPrice.setOnClickListener(PostClickListener(this, 1))
		binding.txtCreatorOptions.setOnClickListener {
			// Copies the current options but takes the price from the price label, so any
			// non-numeric text becomes 0.
			val data = with(postOptions) {
				CreatorOption(audienceOption, broadcastOption, binding.txtContentPrice.text.toString().toIntOrNull() ?: 0,
					previewCensorFilePath, previewCensorOverlayFilePath, previewCensorType, previewCensorInsensitive, isEditedPreviewImaged)
			}
			val activity = (requireActivity() as PostCreationActivity)
			// The callback replaces postOptions and writes all three option labels back.
			CreateContentPriceOption(data).showPopup(binding.txtCreatorOptions, activity) {
				postOptions = it
				
				// Sync data
				binding.txtAudienceOption.text = getString(postOptions.audienceOption.stringRes())
				binding.txtBroadcastOption.text = getString(postOptions.broadcastOption.stringRes())
				binding.txtContentPrice.text = postOptions.price.toString()
			}
		}
		
		// Restore the caption kept in the ViewModel
		val captionQ = viewModel.messageLiveData.value
		// The counter shows characters against 2500; for example, a 40-character caption reads
		// 40/2500.
		captionQ?.let {
			Timber.d("caption text 1 = $captionQ")
			binding.edtCaption.setText(captionQ)
			binding.tvCaptionCount.text = String.format("%d/2500", captionQ.length) 
		}
		binding.edtCaption.textChanges().onEach {
			Timber.d("caption text 2 = $it $this")
			it?.let {
				// Only text that differs from the stored caption updates the ViewModel and the
				// counter, so restoring the caption above writes nothing back.
				if (it != viewModel.messageLiveData.value) {
					viewModel.messageLiveData.value = it.toString()
					
					val count = it.length
					binding.tvCaptionCount.text = String.format("%d/2500", count)
				}
			}
		}.launchIn(lifecycleScope)
		
		// Create thumbnail file
		val currentOriginal = originalBitmap
		// The photo takes precedence over the video frame; with neither, the old thumbnail file
		// stays as it is.
		if (currentOriginal == null) {
			val currentPreview = previewBitmap
			if (currentPreview != null) {
				thumbnailFile?.delete()
				thumbnailFile = requireContext().saveTempJpeg(currentPreview)
			}
		} else {
			thumbnailFile?.delete()
			thumbnailFile = requireContext().saveTempJpeg(currentOriginal)
		}
	}

	/** The creator options chosen for the new post, shown under the caption. */
	fun showOptions(options: CreatorOption) {
		// Unlike the popup callback, only the audience and price labels are refreshed here.
		postOptions = options
		binding.txtAudienceOption.text = getString(options.audienceOption.stringRes())
		binding.txtContentPrice.text = options.price.toString()
	}

	/**
	 * Shows the processing dialog, starts a fresh job, then uploads with previewBitmap or, without
	 * it, with the first frame Glide decodes from the video file.
	 */
	fun startUpload(draftVideoPath: String) {
		(requireActivity() as? PostCreationActivity)?.let {
			it.showProcessingDialog(
				getString(R.string.post_video_uploading),
				getString(R.string.post_video_uploading_cancel)
			)
		}

		// Must be set before uploadVideo runs, because uploadVideo dismisses and returns when the
		// job is missing.
		uploadJob = Job()
		videoFile = File(draftVideoPath)

		val preview = previewBitmap
		if (preview != null) {
			uploadVideo(draftVideoPath, preview)
		} else {
			// Load first frame from video
			Glide.with(requireContext()).asBitmap()
				.load(videoFile)
				.signature(ObjectKey(System.currentTimeMillis()))
				.into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
					// A cleared load ends the upload: the job is cancelled and the dialog is
					// closed.
					override fun onLoadCleared(placeholder: Drawable?) {
						dismissUpload()
					}

					override fun onResourceReady(
						resource: Bitmap,
						transition: Transition<in Bitmap>?
					) {
						uploadVideo(draftVideoPath, resource)
					}
				})
		}
	}
	
	fun dismissUpload() {
		uploadJob?.cancel()
		PostProgressDialog.instance?.dismissAllowingStateLoss()
	}

	fun uploadVideo(draftVideoPath: String, previewBitmap: Bitmap) {
		val job = uploadJob ?: kotlin.run {
			dismissUpload()
			return
		}
		
		// fileThumb is the video at draftVideoPath and is sent as videoName; fileImg is the frame
		// saved as a JPEG.
		val fileThumb = File(draftVideoPath)
		val fileImg = context.saveTempJpeg(previewBitmap)
		// A censored preview is made only for paid posts: the edited file at previewCensorFilePath
		// if one is given, otherwise another JPEG of the frame.
		val fileImgCensor = if (postOptions.price > 0) {
			if (postOptions.previewCensorFilePath.isNullOrBlank()) {
				requireContext().saveTempJpeg(previewBitmap)
			} else {
				postOptions.previewCensorFilePath?.let { File(it) }
			}
		} else {
			null
		}
		
		
		val fileThumbSize = fileThumb.length()
		val fileImgSize = fileImg.length()
		val fileImgCensorSize = fileImgCensor?.length() ?: 0L
		// Each weight is that file's share of all bytes; for example, an 8 MB video, a 1 MB image
		// and a 1 MB censor file give 0.8, 0.1 and 0.1.
		val totalSize = (fileThumbSize + fileImgSize + fileImgCensorSize).toDouble()
		val audioProgress = fileThumbSize / totalSize
		val thumbProgress = fileImgSize / totalSize
		val videoProgress = fileImgCensorSize / totalSize
		
		val presignedRequest = PostPresignedRequest(
			mediaType = MediaType.TYPE_VIDEO.value,
			imageName = fileImg.name,
			videoName = fileThumb.name,
			imageCensorName = fileImgCensor?.name
		)

		val creationRequest = PostPresignedCreationRequest(
			mediaType = MediaType.TYPE_VIDEO.value,
			title = binding.edtCaption.text.trim().toString(),
			isKnok = binding.switchKClip.isChecked,
			audienceType = postOptions.audienceOption,
			broadcastType = postOptions.broadcastOption,
			nordeNixFee = postOptions.price,
			// The upload names are filled in from the presigned response.
			uploadImageName = "",
			uploadVideoName = "",
			uploadImageCensorName = ""
		)
		
		// Updates arrive through the returned LiveData, observed with this fragment as owner; any
		// other state is ignored.
		viewModel.createPresignedPost(
			job,
			presignedRequest,
			creationRequest,
			fileImg,
			fileThumb,
			fileImgCensor
		).observe(this) { state ->
			when (state) {
				is PostUploadState.Completed -> {
					refreshWallet()
					dismissUpload()
					
					// Show success message
					(requireActivity() as? PostCreationActivity)?.postStory()
					
					// Clear error URL
					requireContext().errorDraftFileUrlSf(null)
				}
				
				is PostUploadState.Progress -> {
					updateUploadProgress(audioProgress, state, thumbProgress, videoProgress)
				}
				
				is PostUploadState.Error -> {
					// Error and Cancelled both show a toast and then call dismissUpload.
					showPresignErrorToast(state)
				}
				
				PostUploadState.Cancelled -> {
					showNetworkErrorToast()
				}
				
				else -> {}
			}
		}
	}

	/** The signed-in user, who carries the wallet balance, is loaded again. */
	private fun refreshWallet() {
		(requireActivity().application as KLiveApplication).getUserDetail()
	}

	companion object {
		const val UNUSED_FLAG = 0
	}
}
