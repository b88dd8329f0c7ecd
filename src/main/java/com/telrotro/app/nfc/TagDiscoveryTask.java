/*
 * Identifies an Android NFC tag and builds an St25dvTag for it when the product is one of six
 * listed types. discoverTag does the work synchronously: it detects the tag's transport type,
 * wraps the tag in a matching transceiver, identifies the product for type V tags only, and then
 * constructs the card. As an AsyncTask, doInBackground runs discoverTag on a worker thread and
 * stores its outcome in fields. onPostExecute then hands those fields, with any NfcException, to
 * the listener on the UI thread.
 */
package com.telrotro.app.nfc;

import android.nfc.Tag;
import android.os.AsyncTask;
import android.util.Log;
import rfid.ByteUtils;
import rfid.NfcException;
import lib.nfc.core.ProductIdentifier;
import lib.nfc.core.ProductIdentifier.ProductType;
import lib.nfc.core.TagTypes.TagType;
import nfc.st25dv.registers.St25dvTag;
import nfc.transport.NfcATransceiver;
import nfc.transport.NfcTagBase;
import nfc.transport.NfcTagVariant11;
import nfc.transport.NfcTagVariant5;
import nfc.transport.NfcTagVariant9;
import nfc.transport.RetryingNfcATransceiver;
import nfc.transport.TagChannelFactory;

public class TagDiscoveryTask extends AsyncTask {
    private DiscoveryListener listener;
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs afterwards on the
     * UI thread; null unless a listed product type was found.
     */
    private St25dvTag card;
    private ProductType productType;
    private Tag tag;

    /**
     * Pair returned by discoverTag; card is non-null only together with one of the six listed
     * product types.
     */
    public static class DiscoveryResult {
        public St25dvTag card;
        public ProductType productType;
    }

    public interface DiscoveryListener {
        /**
         * exception is null on success; on failure card is null and productType is
         * PRODUCT_UNKNOWN.
         */
        void onTagDiscovered(St25dvTag card, ProductType productType, NfcException exception);
    }

    public TagDiscoveryTask(DiscoveryListener discListener) {
        this.listener = discListener;
    }

    /**
     * Can also be called directly without the task; returns null for a null tag, otherwise always
     * a result whose type falls back to PRODUCT_UNKNOWN.
     */
    public static TagDiscoveryTask.DiscoveryResult discoverTag(Tag androidTag) throws NfcException {
        TagDiscoveryTask.DiscoveryResult dr = new TagDiscoveryTask.DiscoveryResult();
        dr.card = null;
        dr.productType = ProductType.PRODUCT_UNKNOWN;
        Log.v("TagDiscovery", "Starting TagDiscovery");
        if (androidTag == null) {
            // Tag can't be null
            Log.e("TagDiscovery", "androidTag cannot be null!");

            NfcTagManager.INSTANCE.logStep("discover tag", "null tag object");

            return null;
        } else {
            // Tag types not handled by the switch below leave nfcTag null.
            TagType tagType = NfcTagBase.detectTagType(androidTag);
            NfcTagBase nfcTag = null;
            // Each branch sets tagType before wrapping.
            switch (tagType) {
                case NFC_TAG_TYPE_2:
                    nfcTag = new RetryingNfcATransceiver(androidTag);
                    nfcTag.tagType = tagType;
                    TagChannelFactory.wrap(nfcTag);
                    break;
                case NFC_TAG_TYPE_4A:
                case NFC_TAG_TYPE_4B:
                    nfcTag = new NfcTagVariant5(androidTag);
                    nfcTag.tagType = tagType;
                    TagChannelFactory.wrap(nfcTag);
                    break;
                case NFC_TAG_TYPE_1:
                    nfcTag = new NfcATransceiver(androidTag);
                    nfcTag.tagType = tagType;
                    TagChannelFactory.wrap(nfcTag);
                    break;
                case NFC_TAG_TYPE_B:
                    nfcTag = new NfcTagVariant9(androidTag);
                    nfcTag.tagType = tagType;
                    TagChannelFactory.wrap(nfcTag);
                    break;
                case NFC_TAG_TYPE_V:
                    nfcTag = new NfcTagVariant11(androidTag);
                    nfcTag.tagType = tagType;
                    TagChannelFactory.wrap(nfcTag);
                    break;
            }
            // An unsupported transport type is reported as an unknown product, not as an
            // exception.
            if (nfcTag == null) {
                dr.card = null;
                dr.productType = ProductType.PRODUCT_UNKNOWN;
                return dr;
            }
            byte[] uid = androidTag.getId();
            // Only type V tags are identified, so every other transport type ends as
            // PRODUCT_UNKNOWN and the default branch below gives it no card.
            if (nfcTag.tagType == TagType.NFC_TAG_TYPE_V) {
                // The normalized uid is used both for identification and for the St25dvTag
                // constructor, so both see the same bytes.
                uid = ByteUtils.normalizeUid(uid);
                dr.productType = ProductIdentifier.identifyProduct(nfcTag, uid);
            }
            else {
                dr.productType = ProductType.PRODUCT_UNKNOWN;
            }
            try {
                // Only the ST25DV products get an St25dvTag.
                switch (dr.productType) {
                    case PRODUCT_ST_ST25DV04K:
                    case PRODUCT_ST_ST25DV16K:
                    case PRODUCT_ST_ST25DV64K:
                    case PRODUCT_ST_ST25DV04KC:
                    case PRODUCT_ST_ST25DV16KC:
                    case PRODUCT_ST_ST25DV64KC:
                        // If this constructor throws, dr.card keeps the null set at the start and
                        // the catch below resets the type; NfcException from calls outside this
                        // try reaches the caller.
                        dr.card = new St25dvTag(nfcTag, uid);
                        NfcTagManager.INSTANCE.logStep("discover tag", "Tag discovery found 25DV");
                        break;
                    default:
                        dr.card = null;
                        dr.productType = ProductType.PRODUCT_UNKNOWN;
                        break;
                }
            } catch (NfcException e) {
                dr.productType = ProductType.PRODUCT_UNKNOWN;
            }
            if (dr.card != null) {
                String manufacturer = "";
                try {
                    manufacturer = ProductIdentifier.getManufacturerName(dr.card);
                } catch (NfcException e2) {
                }
                if (manufacturer.equals("STMicroelectronics")) {
                    dr.productType.toString();
                }
            }
            return dr;
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The cast needs the argument array itself to be a Tag[], e.g. execute(new Tag[]{tag});
        // passing a bare Tag makes the raw varargs call build an Object[], and the cast fails.
        Tag discoveredTag = TagDiscoveryTask.this.tag = ((Tag[]) objects)[0];
        DiscoveryResult result;
        try {
            result = TagDiscoveryTask.discoverTag(discoveredTag);
        } catch (NfcException e) {
            card = null;
            productType = ProductType.PRODUCT_UNKNOWN;
            // The exception becomes the task result, so onPostExecute can forward it.
            return e;
        }
        card = result.card;
        productType = result.productType;

        NfcTagManager.INSTANCE.logStep("discover tag", "Tag discovery done: " + card);

        // A null result tells onPostExecute that no error occurred.
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The result is either null or the NfcException from doInBackground, so the cast holds in
        // both cases.
        NfcException nfcException = (NfcException) obj;
        if (nfcException != null) {

            NfcTagManager.INSTANCE.logStep("discover tag", "Tag discovery error: " + nfcException.getMessage());

        }
        // The listener is called on every run, including after an error.
        this.listener.onTagDiscovered(this.card, this.productType, nfcException);
    }
}
