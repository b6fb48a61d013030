package raldetor.halloween.wallpaper.data;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import raldetor.halloween.wallpaper.interfaces.IResultListener;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;
import raldetor.halloween.wallpaper.models.firebase.ImageModel;
import raldetor.halloween.wallpaper.models.firebase.UserModel;
import raldetor.halloween.wallpaper.utils.CommonUtils;

/**
 * The app's calls to the Realtime Database. Images live under "images", users under "users" and
 * bookmarks under "favorites", each keyed by its own id. Every call answers its listener on the
 * main thread: onSuccess with the models, onFail with the error's message.
 */
public class DataServices {
    private static final String TABLE_IMAGES = "images";
    private static final String TABLE_USERS = "users";
    private static final String TABLE_FAVORITES = "favorites";

    public static void getDataAllImageOfAlbumWithEqualTo(String idAlbum, IResultListener<List<ImageModel>> listener) {
        getList(getReference(TABLE_IMAGES).orderByChild("idAlbum").equalTo(idAlbum), ImageModel.class, listener);
    }

    public static void getAllUserWithAndroidId(String androidId, IResultListener<List<UserModel>> listener) {
        getList(getReference(TABLE_USERS).orderByChild("androidId").equalTo(androidId), UserModel.class, listener);
    }

    /**
     * Stores a new user under a new key, which becomes its idUser.
     */
    public static void putUserToSever(UserModel userModel, IResultListener<UserModel> listener) {
        DatabaseReference reference = getReference(TABLE_USERS).push();
        userModel.setIdUser(reference.getKey());
        answerWrite(reference.setValue(userModel), userModel, listener);
    }

    /**
     * Fetches one image by its id; an id with no image fails.
     */
    public static void getDataImageToSever(final String idImage, final IResultListener<ImageModel> listener) {
        getReference(TABLE_IMAGES).child(idImage).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ImageModel imageModel;
                try {
                    imageModel = snapshot.getValue(ImageModel.class);
                } catch (DatabaseException e) {
                    listener.onFail(e.getMessage());
                    return;
                }
                if (imageModel == null) {
                    listener.onFail("No image with id " + idImage);
                } else {
                    listener.onSuccess(imageModel);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onFail(error.getMessage());
            }
        });
    }

    /**
     * Stores a new bookmark under a new key, which becomes its idFavorites.
     */
    public static void putFavoritesToSever(FavoritesModel favoritesModel, IResultListener<FavoritesModel> listener) {
        DatabaseReference reference = getReference(TABLE_FAVORITES).push();
        favoritesModel.setIdFavorites(reference.getKey());
        answerWrite(reference.setValue(favoritesModel), favoritesModel, listener);
    }

    public static void getDataAllFavoritesOfUserToSever(String idUser, IResultListener<List<FavoritesModel>> listener) {
        getList(getReference(TABLE_FAVORITES).orderByChild("idUser").equalTo(idUser), FavoritesModel.class, listener);
    }

    /**
     * Removes the bookmark stored under its idFavorites; one without that key cannot be found to
     * remove, and fails.
     */
    public static void deleteDataFavoritesToSever(FavoritesModel favoritesModel, IResultListener<Boolean> listener) {
        if (!CommonUtils.isStringDataValid(favoritesModel.getIdFavorites())) {
            listener.onFail("This bookmark has no id, so it cannot be deleted");
            return;
        }
        answerWrite(getReference(TABLE_FAVORITES).child(favoritesModel.getIdFavorites()).removeValue(), true, listener);
    }

    private static DatabaseReference getReference(String table) {
        return FirebaseDatabase.getInstance().getReference(table);
    }

    /**
     * Reads the query's children as models, in the order of their keys. A child that does not
     * fit the model fails the whole read.
     */
    private static <T> void getList(Query query, final Class<T> modelClass, final IResultListener<List<T>> listener) {
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<T> models = new ArrayList<>();
                try {
                    for (DataSnapshot child : snapshot.getChildren()) {
                        models.add(child.getValue(modelClass));
                    }
                } catch (DatabaseException e) {
                    listener.onFail(e.getMessage());
                    return;
                }
                listener.onSuccess(models);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onFail(error.getMessage());
            }
        });
    }

    private static <T> void answerWrite(Task<Void> write, final T result, final IResultListener<T> listener) {
        write.addOnSuccessListener(ignored -> listener.onSuccess(result))
                .addOnFailureListener(e -> listener.onFail(e.getMessage()));
    }
}
