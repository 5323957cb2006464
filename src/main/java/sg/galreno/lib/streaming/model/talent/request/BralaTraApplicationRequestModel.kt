/*
 * Carries a company's application data and turns it into multipart parts at construction time,
 * using helpers inherited from CustomMultiPartBodyBuilder.
 */
package sg.galreno.lib.streaming.model.talent.request

import java.io.File
import sg.galreno.lib.streaming.model.request.CustomMultiPartBodyBuilder

data class BralaTraApplicationRequestModel (
    var companyName: String, // required
    var companyRegistrationNo: String, // required
    var bralaTraName: String, // required
    var countryCode: String, // required
    var uploadFiles: List<File>
): CustomMultiPartBodyBuilder() {

    /**
     * Runs once per instance, so reassigning a var property later leaves the parts already added
     * unchanged.
     */
    init {
        addPartNotEmpty("companyName", companyName)
        addPartNotEmpty("companyRegistrationNo", companyRegistrationNo)
        addPartNotEmpty("bralaTraName", bralaTraName)
        addPartNotEmpty("countryCode", countryCode)

        addMultiFilePart("uploadFiles", uploadFiles)
    }
}
