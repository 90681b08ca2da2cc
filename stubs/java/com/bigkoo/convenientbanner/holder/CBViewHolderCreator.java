// Stand-in for the ConvenientBanner library's holder creator, which no registry serves: only the
// member the app calls. com.pelvelin.views.ConvenientBanner asks it for one holder a page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
