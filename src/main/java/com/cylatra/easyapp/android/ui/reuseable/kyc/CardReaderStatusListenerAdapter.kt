/*
 * Gives the card reader's status callbacks empty default bodies, so a subclass overrides only the
 * events it cares about. It also turns the reader's raw `ICardResult` into an `IdCardResult` and
 * passes it, with the photo bytes unchanged, to an abstract overload that every concrete subclass
 * must implement.
 */
package com.cylatra.easyapp.android.ui.reuseable.kyc

import com.cylatra.easyapp.android.helper.reader.CardReaderManager
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.library.mychannel.card.usb.ICardResult

abstract class CardReaderStatusListenerAdapter : CardReaderManager.StatusListener {
    override fun onSimReadingStarted() {
    }
    override fun onSimReadingCompleted() {
    }
    override fun onSimReadingSuccess() {
    }
    override fun onSimReadingFailure() {
    }
    override fun onPersoSimStarted() {
    }
    override fun onPersoSimCompleted() {
    }
    override fun onPersoSimSuccess() {
    }
    override fun onPersoSimFailure() {
    }
    override fun onCardInserted() {}
    override fun onCardRemoved() {}
    override fun onDeviceConnected() {}
    override fun onDeviceDisconnected() {}
    override fun onDeviceConnectionFailed() {}
    override fun onCardReadingStarted() {}
    /**
     * The String-based completion overload stays a no-op. Only the `ICardResult` overload below is
     * converted and forwarded.
     */
    override fun onCardReadingCompleted(profile: String, photo: String) {}
    override fun onCardReadingProgressUpdate(progress: Int) {}
    override fun onCardReadingFailure() {}
    /**
     * Copies the `ICardResult` fields into `IdCardResult` by constructor position, so the argument
     * order must follow the constructor's parameter order. Two positions are filled with null
     * instead of a card field.
     */
    override fun onCardReadingCompleted(
        profileResult: ICardResult, photoData: ByteArray
    ) {
        val cardResult = IdCardResult(
            profileResult.docId,
            profileResult.thaiTitleName,
            profileResult.thaiFirstName,
            profileResult.thaiMiddleName,
            profileResult.thaiLastName,
            profileResult.englishTitleName,
            profileResult.englishFirstName,
            profileResult.englishMiddleName,
            profileResult.englishLastName,
            profileResult.birthDate,
            profileResult.sex,
            profileResult.address,
            profileResult.moo,
            profileResult.trok,
            profileResult.soi,
            profileResult.thanon,
            profileResult.tumbol,
            profileResult.amphur,
            profileResult.province,
            profileResult.issuePlace,
            profileResult.issueDate,
            profileResult.expireDate,
            null,
            profileResult.chipId,
            profileResult.laserId,
            null,
            profileResult.requestNo
        )
        // This is not recursion: the `IdCardResult` argument type selects the abstract overload
        // declared below, not this `ICardResult` one.
        this.onCardReadingCompleted(cardResult, photoData)

    }

    /**
     * Receives the converted result; the photo bytes are passed through untouched.
     */
    abstract fun onCardReadingCompleted(
        result: IdCardResult, photoData: ByteArray
    )
}
