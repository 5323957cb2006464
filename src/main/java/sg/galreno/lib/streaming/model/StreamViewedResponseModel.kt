package sg.galreno.lib.streaming.model

/**
 * The answer to a stream view being posted (StreamRepository.postView); the viewer screens read
 * nothing from it.
 */
class StreamViewedResponseModel
