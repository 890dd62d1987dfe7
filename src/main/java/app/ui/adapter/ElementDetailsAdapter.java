/*
 * Builds one fixed list of detail rows for a single element and shows it in a RecyclerView that
 * uses three row layouts. The constructor reads an Element and appends entries to items in display
 * order: section titles (ElementDetailsTitle), label/value rows (ElementDetailsText) and labelled
 * pictures (ElementDetailsImage). Along the way it formats the numbers and picks the colours.
 * getItemViewType maps each entry's class to a view type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder casts both the holder and the item back by that same type and
 * renders labels and values as HTML. Nothing here changes items after the constructor, and no
 * notify call is made.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.Element;
import br.com.seldemex.android.apps.modernpte.jclass.ElementDetailsImage;
import br.com.seldemex.android.apps.modernpte.jclass.ElementDetailsText;
import br.com.seldemex.android.apps.modernpte.jclass.ElementDetailsTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** @noinspection unused*/
public class ElementDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor uses this to resolve strings and colours, and onCreateViewHolder uses it to
     * inflate the row layouts.
     */
    public final Context context;
    /**
     * Mixed list of title, text and image entries, in the order they appear on screen. The view
     * type of each position comes from the runtime class of its entry, so only those three classes
     * may be placed here.
     */
    public final List<Object> items;

    /**
     * Reads every detail field used below from e, so e must be non-null, and so must the strings
     * it calls equals or split on (phase, ionizationEnergies). The rows are grouped under ten
     * section titles, each added just before the rows it heads.
     */
    public ElementDetailsAdapter(Context _context, Element e) {
        context = _context;
        items = new ArrayList<>();

        // fundo colours the classification value, and funtxt colours every section title together
        // with its divider. Both depend only on the element's classification, so they are set
        // once.
        final int fundo, funtxt;
        int estado;

        Resources r = context.getResources();

        // The liquid-state phase gets a fixed light gray for the symbol row instead of the
        // computed colour. phase must not be null, or equals throws.
        if (!e.phase.equals(r.getString(R.string.table_legend_liquid_state))) {
            estado = AppUtils.getPhaseColor(context, e.phase);
        } else {
            estado = Color.LTGRAY;
        }

        fundo = AppUtils.getClassificationColor(context, e.classification);
        // The dark variant comes back as a colour resource id, so it goes through
        // ContextCompat.getColor before use. The value from getClassificationColor above is used
        // directly as a colour.
        funtxt = ContextCompat.getColor(context, AppUtils.getClassificationDarkColorRes(context, e.classification));
        // Colour for every value row except the classification row and the symbol row.
        int defaultColor = ContextCompat.getColor(context, R.color.gray_dark);

        // texto holds the label of the row being built and is reassigned for each row. title, text
        // and image are reused the same way, but each add stores a newly constructed object, so
        // earlier rows are not affected.
        String texto;
        ElementDetailsTitle title;
        ElementDetailsText text;
        ElementDetailsImage image;

        // geral
        texto = r.getString(R.string.detail_general);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_name);
        text = new ElementDetailsText(texto, e.name, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_foreign_names);
        text = new ElementDetailsText(texto, e.foreignNames, defaultColor);
        items.add(text);

        // classificação
        texto = r.getString(R.string.detail_classification);
        text = new ElementDetailsText(texto, e.classification, fundo);
        items.add(text);

        texto = r.getString(R.string.detail_atomic_number);
        // The numeric atomic number is turned into text for the value slot. The valence row
        // further down does the same.
        text = new ElementDetailsText(texto, String.valueOf(e.atomicNumber), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_symbol);
        // The symbol row is the only row coloured by phase, using estado chosen above (light gray
        // for the liquid phase).
        text = new ElementDetailsText(texto, e.symbol, estado);
        items.add(text);

        texto = r.getString(R.string.detail_cas_register);
        text = new ElementDetailsText(texto, e.casNumber, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_origem_name);
        text = new ElementDetailsText(texto, e.nameOrigin, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_appearance);
        text = new ElementDetailsText(texto, e.appearance, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_atomic_characteristics);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        // características atômicas
        texto = r.getString(R.string.detail_group_family);
        text = new ElementDetailsText(texto, e.group, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_period);
        text = new ElementDetailsText(texto, e.period, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_block);
        text = new ElementDetailsText(texto, e.block, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_elect_distrib_cern);
        text = new ElementDetailsText(texto, e.electronConfiguration, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_elect_distrib_full);
        text = new ElementDetailsText(texto, e.fullElectronConfiguration, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_valence);
        text = new ElementDetailsText(texto, String.valueOf(e.valence), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_electrons_by_shells);
        text = new ElementDetailsText(texto, e.formatShellsInline(), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_atomic_shells);
        // Image rows carry a drawable resource id instead of a text value; onBindViewHolder hands
        // it to setImageResource.
        image = new ElementDetailsImage(texto, e.atomicStructureImage);
        items.add(image);

        // propriedades fisico quimicas
        texto = r.getString(R.string.detail_physical_chemical_properties);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_phase);
        text = new ElementDetailsText(texto, e.phase, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_atomic_weight);
        text = new ElementDetailsText(texto, e.formatAtomicMass(context), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_density_absoluta);
        text = new ElementDetailsText(texto, e.density, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_volume_molar);
        text = new ElementDetailsText(texto, e.molarVolume, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_sound_speed);
        String texto2;
        // Only a positive speed is formatted; zero or a negative value shows the unknown string.
        // %.5G keeps five significant digits, so 5120.0 becomes "5120.0" in a dot-decimal locale,
        // and very large or very small values switch to exponent form with an upper-case E.
        if (e.soundSpeed > 0) {
            texto2 = String.format(Locale.getDefault(), "%.5G",
                    e.soundSpeed);
            // The formatted number and a trailing space go to appendResourceString together with
            // the velocity unit resource to form the shown value.
            texto2 = TextHelper.appendResourceString(context,
                    R.string.detail_velocity_m_s, TextHelper.concatBuilder(texto2, " "));
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_hardness);
        text = new ElementDetailsText(texto, e.hardness, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_bulk_modulus);
        text = new ElementDetailsText(texto, e.bulkModulus, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_shear_modulus);
        // Same rule as the sound speed: only a positive modulus is formatted to five significant
        // digits and followed by the pressure unit; otherwise the unknown string is shown.
        if (e.shearModulus > 0) {
            texto2 = String.format(Locale.getDefault(), "%.5G",
                    e.shearModulus);
            texto2 = TextHelper.appendResourceString(context,
                    R.string.detail_pressure_gpa, TextHelper.concatBuilder(texto2, " "));
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_young_modulus);
        text = new ElementDetailsText(texto, e.youngModulus, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_poisson_coeff);
        text = new ElementDetailsText(texto, e.poissonRatio, defaultColor);
        items.add(text);

        // propriedades térmicas
        texto = r.getString(R.string.detail_thermal_properties);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_melting_point);
        text = new ElementDetailsText(texto, e.formatTemperature(context, e.meltingPoint), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_boiling_point);
        text = new ElementDetailsText(texto, e.formatTemperature(context, e.boilingPoint), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_critical_point);
        text = new ElementDetailsText(texto, e.criticalPoint, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_thermal_conductivity);

        // This check is != 0 rather than > 0, so only exactly zero counts as unknown and a
        // negative conductivity is still formatted with its unit.
        if (e.thermalConductivity != 0) {
            texto2 = String.format(Locale.getDefault(), "%.5G",
                    e.thermalConductivity);
            texto2 = TextHelper.appendResourceString(context,
                    R.string.detail_thermal_conductivity_unit, TextHelper.concatBuilder(texto2, " "));
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_heat_capacity);
        text = new ElementDetailsText(texto, e.heatCapacity, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_thermal_expansion_coeff);
        text = new ElementDetailsText(texto, e.thermalExpansion, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_enthalpy);
        text = new ElementDetailsText(texto, e.enthalpy, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_curie_temperature);
        // Zero marks an unknown Curie temperature. Any other value goes through the same
        // formatTemperature used for the melting and boiling points.
        if (e.curieTemperature != 0) {
            texto2 = e.formatTemperature(context, e.curieTemperature);
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_neel_temperature);
        // Zero again stands for unknown, and the same temperature formatting applies otherwise.
        if (e.neelTemperature != 0) {
            texto2 = e.formatTemperature(context, e.neelTemperature);
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_superconducting_point);
        if (e.superconductivityPoint != 0) {
            // Two fixed decimals plus a literal kelvin suffix, so 9.25 becomes "9.25 K" with a
            // dot-decimal locale. Unlike the other units, this suffix is not read from resources.
            texto2 = String.format(Locale.getDefault(), "%.2f", e.superconductivityPoint);
            texto2 += " K";
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        // estrutura atômica
        texto = r.getString(R.string.detail_atomic_structure);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_atomic_radius);
        text = new ElementDetailsText(texto, e.radius, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_atomic_volume);
        if (e.atomicVolume != 0) {
            // Two fixed decimals followed by a space and the volume unit string; zero shows
            // unknown.
            texto2 = String.format(Locale.getDefault(), "%.2f", e.atomicVolume);
            texto2 = TextHelper.appendResourceString(context, R.string.detail_volume_cm3_mol, TextHelper.concatBuilder(texto2, " "));
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_cross_section);
        if (e.crossSection != 0) {
            // %.2G keeps only two significant digits, so 0.0253 becomes "0.025" with a dot-decimal
            // locale, before the cross-section unit is appended.
            texto2 = String.format(Locale.getDefault(), "%.2G", e.crossSection);
            texto2 = TextHelper.appendResourceString(context, R.string.detail_cross_section_q_barns, TextHelper.concatBuilder(texto2, " "));
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_crystallography);
        text = new ElementDetailsText(texto, e.crystallography, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_crystallography_structure);
        image = new ElementDetailsImage(texto, e.crystallographyImage);
        items.add(image);

        // propriedades eletromagnéticas
        texto = r.getString(R.string.detail_electromagnetic_properties);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_electrical_class);
        text = new ElementDetailsText(texto, e.electricalClass, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_electrical_properties);
        text = new ElementDetailsText(texto, e.electricalProperties, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_magnetic_class);
        text = new ElementDetailsText(texto, e.magneticClass, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_suscep_magnetic);
        text = new ElementDetailsText(texto, e.magneticSusceptibility, defaultColor);
        items.add(text);

        // propriedades de reatividade
        texto = r.getString(R.string.detail_reactivity);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_electronegativity);
        text = new ElementDetailsText(texto, e.formatElectronegativity(context), defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_electroaffinity);
        if (e.electronAffinity != 0) {
            // Five significant digits followed by the energy unit; zero shows unknown.
            texto2 = String.format(Locale.getDefault(), "%.5G", e.electronAffinity);
            texto2 = TextHelper.appendResourceString(context, R.string.detail_energy_kj_mol, TextHelper.concatBuilder(texto2, " "));
        } else {
            texto2 = context.getResources().getString(R.string.system_unknown);
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_ionic_state_common);
        text = new ElementDetailsText(texto, e.commonIonicStates, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_ionization_energies);
        // A lone "-" marks missing data. Otherwise the field is read as a slash-separated list of
        // energies.
        if (e.ionizationEnergies.equals("-")) {
            texto2 = context.getResources().getString(R.string.system_unknown);
        } else {
            // Each entry gets its ordinal, value, the energy unit and two trailing spaces. Before
            // every entry at an even index after the first, a <br /> is inserted, so two energies
            // share each line. For "520/7298/11815" this gives "1ª 520 U  2ª 7298 U  <br />3ª
            // 11815 U  ", where U is the unit string.
            String[] entrada = e.ionizationEnergies.split("/");
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < entrada.length; i++) {
                if (i != 0) {
                    if (i % 2 == 0) {
                        b.append("<br />");
                    }
                }
                // i + 1 is evaluated before the string concatenation, so the ordinal is numeric:
                // index 0 gives "1ª ", not "01ª ".
                b.append(i + 1 + "ª ");
                b.append(entrada[i]);
                b.append(" ");
                b.append(context.getResources().getString(R.string.detail_energy_kj_mol));
                b.append("  ");
            }
            texto2 = b.toString();
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_lewis_dot_structure);
        image = new ElementDetailsImage(texto, e.lewisDotStructureImage);
        items.add(image);

        // informações de segurança
        texto = r.getString(R.string.detail_safety_risks);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_rtecs_numbers);
        text = new ElementDetailsText(texto, e.rtecsNumber, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_risks);
        text = new ElementDetailsText(texto, e.nfpa704, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_safety_risks_nfpa704);
        image = new ElementDetailsImage(texto, e.nfpa704Image);
        items.add(image);

        // descoberta do elemento
        texto = r.getString(R.string.detail_discovery);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_discovery_year);
        // Zero marks an unknown year. A negative year is shown as its absolute value in
        // parentheses followed by the BC suffix string, so -3000 becomes "(3000) " plus that
        // suffix. A positive year prints as is.
        if (e.discoveryYear == 0) {
            texto2 = context.getResources().getString(R.string.system_unknown);
        } else {
            if (e.discoveryYear < 0) {
                texto2 = TextHelper.startBuilder("(")
                                .append(Math.abs(e.discoveryYear)).append(") ")
                                .append(context.getResources().getString(R.string.detail_discovery_year_bc))
                                .toString();

            } else {
                texto2 = String.valueOf(e.discoveryYear);
            }
        }
        text = new ElementDetailsText(texto, texto2, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_discovery_scientist);
        text = new ElementDetailsText(texto, e.discoveryScientist, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_discovery_country);
        text = new ElementDetailsText(texto, e.discoveryCountry, defaultColor);
        items.add(text);

        // importância e origem
        texto = r.getString(R.string.detail_importance);
        title = new ElementDetailsTitle(texto, funtxt);
        items.add(title);

        texto = r.getString(R.string.detail_main_source);
        text = new ElementDetailsText(texto, e.mainSource, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_main_usage);
        text = new ElementDetailsText(texto, e.usage, defaultColor);
        items.add(text);

        texto = r.getString(R.string.detail_abundance);
        text = new ElementDetailsText(texto, e.abundance, defaultColor);
        items.add(text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 0 is a section title, 2 an image row and 1 any other entry. onCreateViewHolder and
     * onBindViewHolder depend on these same numbers, so all three methods must change together.
     */
    @Override
    public int getItemViewType(int position) {
        Object entrada = items.get(position);
        if (entrada instanceof ElementDetailsTitle) {
            return 0;
        } else if (entrada instanceof ElementDetailsImage) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_element_details_title, parent, false);
            return new TitleViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_element_details_image, parent, false);
            return new ImageViewHolder(v);
        } else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_element_details_text, parent, false);
            return new TextViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item at this position, and the casts below rely on it.
        // Any entry that is neither a title nor an image is cast to ElementDetailsText.
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            ElementDetailsTitle entrada = (ElementDetailsTitle) items.get(position);
            // Title text is parsed as HTML, and the same colour tints both the heading and the
            // divider view under it.
            viewHolder.titleView.setText(Html.fromHtml(entrada.text));
            viewHolder.titleView.setTextColor(entrada.color);
            viewHolder.divisorView.setBackgroundColor(entrada.color);
        } else if (itemType == 2) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            ElementDetailsImage entrada = (ElementDetailsImage) items.get(position);
            viewHolder.titleView.setText(Html.fromHtml(entrada.label));
            // imageId must be a valid drawable resource id for setImageResource.
            viewHolder.imageView.setImageResource(entrada.imageId);
        } else {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            ElementDetailsText entrada = (ElementDetailsText) items.get(position);
            viewHolder.titleView.setText(Html.fromHtml(entrada.label));
            // Values are parsed as HTML too; this is what turns the <br /> tags built for the
            // ionization-energy row into line breaks.
            viewHolder.infoView.setText(Html.fromHtml(entrada.value));
            viewHolder.infoView.setTextColor(entrada.color);
        }
    }

    /**
     * Holder for label/value rows. It and ImageViewHolder both look up txv_item_title, each within
     * its own inflated layout.
     */
    public static class TextViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView infoView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txv_item_title);
            infoView = itemView.findViewById(R.id.txv_item_info);
        }

    }

    /**
     * Holder for section titles: the heading text and the divider view coloured along with it.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final View divisorView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txv_topic_title);
            divisorView = itemView.findViewById(R.id.view_topic_divisor);
        }

    }

    /**
     * Holder for image rows: a label above an image view.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final AppCompatImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txv_item_title);
            imageView = itemView.findViewById(R.id.imv_item_image);
        }
    }

}
