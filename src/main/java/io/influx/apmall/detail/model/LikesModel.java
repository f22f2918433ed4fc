/*
 * Carries a list of item entries plus a length string between Android components inside a Parcel.
 * writeToParcel writes the length and then the list, and the Parcel constructor reads them back in
 * that same order, so the two must change together. CREATOR is the entry point Android uses to
 * rebuild an instance from a parcel.
 */
package io.influx.apmall.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LikesModel implements Parcelable {

    /**
     * Kept exactly as given; nothing in this class compares it with the size of items.
     */
    private String length;
    private List<ItemsEntity> items;

    public void setLength(String length) {
        this.length = length;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public String getLength() {
        return length;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.length);
        // writeList writes each element by its runtime type, so every ItemsEntity goes in through
        // its Serializable form.
        dest.writeList(this.items);
    }

    public LikesModel() {
    }

    /**
     * Reads in the same order writeToParcel wrote: the string first, then the list.
     */
    protected LikesModel(Parcel in) {
        this.length = in.readString();
        // readList fills an existing list rather than returning one, so a fresh list is created
        // first.
        this.items = new ArrayList<ItemsEntity>();
        // The nested class's loader lets the serialized entries resolve back to ItemsEntity.
        in.readList(this.items, ItemsEntity.class.getClassLoader());
    }

    /**
     * Parcel finds this through the public static final field named CREATOR, so the name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<LikesModel> CREATOR = new Parcelable.Creator<LikesModel>() {
        public LikesModel createFromParcel(Parcel source) {
            return new LikesModel(source);
        }

        public LikesModel[] newArray(int size) {
            return new LikesModel[size];
        }
    };

    /**
     * Plain value holder. Prices stay strings, with the raw value and the display text kept
     * separately. Serializable, so that writeList can put it in a parcel.
     */
    public static class ItemsEntity implements Serializable {
        private String product_id;
        private String img_url;
        private String price;
        private String price_text;

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_text() {
            return price_text;
        }
    }
}
