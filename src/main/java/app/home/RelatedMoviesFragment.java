package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import app.model.ItemRecord;
import app.movies.core.ui.adapter.MovieAdapter;

import java.util.ArrayList;

/**
 * The detail screen's row of related movies. The list is handed over in the static field before
 * the fragment is shown.
 */
public class RelatedMoviesFragment extends Fragment {

    public static ArrayList<ItemRecord> movies = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(new MovieAdapter(getActivity(), movies));
        return list;
    }
}
