/*
 * Supplies the main screen's pages: the constructor creates the chat, dial pad, contacts and faxes
 * fragments in that order and serves them by position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * only the selected page is resumed, so each page's onResume and onPause run as the user switches
 * pages.
 */
package com.normevex.connect.mainfragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normevex.connect.mainfragments.contacts.ContactsFragment;
import com.normevex.connect.mainfragments.faxes.FaxesFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager manager) {
        super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        addFragment(new ChatFragment());
        addFragment(new DialPadFragment());
        addFragment(new ContactsFragment());
        addFragment(new FaxesFragment());
    }

    private void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // manager, so after recreation the restored fragment is used instead of this list's
        // instance. A position outside 0..3 throws.
        return fragments.get(position);
    }
}
