/*
 * Builds element records from Android resource arrays that act as the columns of a table: each
 * property has its own array, and row position is atomic number minus one. loadElement reads a
 * single row across 66 columns into an Element. loadBasicElements reads the first 118 rows across
 * 20 of those columns into a list of ElementBasic. Both methods obtain their TypedArray columns,
 * read every value they need, and then hand each array to TextHelper.recycleAll or recycle before
 * returning. The only state the methods share is the Context stored at construction, which they
 * use to reach Resources on each call.
 */
package app.element.data;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.Element;
import br.com.seldemex.android.apps.modernpte.jclass.ElementBasic;

import java.util.ArrayList;

/**
 * Holds no cache: every call re-obtains the arrays from Resources, so repeated loads of the same
 * element each build a fresh object from the same resource data.
 */
public class ElementRepository
{
	/**
	 * Used only to reach getResources() at the start of each load, so it must stay valid for as
	 * long as the repository is used.
	 */
	public final Context context;
	
	/**
	 * Stores the given context without checking it; a null context fails on the first load, when
	 * getResources() is called on it.
	 */
	public ElementRepository(Context context)
	{
		this.context = context;
	}

	/**
	 * Requires atomic_number to lie between 1 and the number of entries in the column arrays,
	 * because it is turned directly into an array position; for example, atomic number 26 reads
	 * row 25 of every column. Returns a new Element filled from that single row.
	 */
	public Element loadElement(int atomic_number)
	{
		// Fetched once and reused for all 66 obtainTypedArray calls below.
		Resources res = context.getResources();
		Element el = new Element();
		// resource arrays are zero-based, atomic numbers start at 1
		int index = atomic_number - 1;

		// Each of these 66 arrays must list elements in the same order and hold a row at index,
		// because the Element is assembled by reading the same position from every column.
		TypedArray dbColAtomicNumber = res.obtainTypedArray(R.array.db_element_col_atomic_number);
		TypedArray dbColName = res.obtainTypedArray(R.array.db_element_col_name);
		TypedArray dbColForeignNames = res.obtainTypedArray(R.array.db_element_col_foreign_names);
		TypedArray dbColSymbol = res.obtainTypedArray(R.array.db_element_col_symbol);
		TypedArray dbColClassification = res.obtainTypedArray(R.array.db_element_col_classification);
		TypedArray dbColOriginName = res.obtainTypedArray(R.array.db_element_col_origin_name);
		TypedArray dbColCasRegister = res.obtainTypedArray(R.array.db_element_col_cas_register);
		TypedArray dbColGroup = res.obtainTypedArray(R.array.db_element_col_group);
		TypedArray dbColPeriod = res.obtainTypedArray(R.array.db_element_col_period);
		TypedArray dbColBlock = res.obtainTypedArray(R.array.db_element_col_block);
		TypedArray dbColLayoutK = res.obtainTypedArray(R.array.db_element_col_layout_k);
		TypedArray dbColLayoutL = res.obtainTypedArray(R.array.db_element_col_layout_l);
		TypedArray dbColLayoutM = res.obtainTypedArray(R.array.db_element_col_layout_m);
		TypedArray dbColLayoutN = res.obtainTypedArray(R.array.db_element_col_layout_n);
		TypedArray dbColLayoutO = res.obtainTypedArray(R.array.db_element_col_layout_o);
		TypedArray dbColLayoutP = res.obtainTypedArray(R.array.db_element_col_layout_p);
		TypedArray dbColLayoutQ = res.obtainTypedArray(R.array.db_element_col_layout_q);
		TypedArray dbColElectDistribCerne = res.obtainTypedArray(R.array.db_element_col_elect_distrib_cerne);
		TypedArray dbColElectDistribFull = res.obtainTypedArray(R.array.db_element_col_elect_distrib_full);
		TypedArray dbColPhase = res.obtainTypedArray(R.array.db_element_col_phase);
		TypedArray dbColAtomicWeight = res.obtainTypedArray(R.array.db_element_col_atomic_weight);
		TypedArray dbColDensity = res.obtainTypedArray(R.array.db_element_col_density);
		TypedArray dbColMolarVolume = res.obtainTypedArray(R.array.db_element_col_molar_volume);
		TypedArray dbColHardness = res.obtainTypedArray(R.array.db_element_col_hardness);
		TypedArray dbColBulkModulus = res.obtainTypedArray(R.array.db_element_col_bulk_modulus);
		TypedArray dbColShearModulus = res.obtainTypedArray(R.array.db_element_col_shear_modulus);
		TypedArray dbColYoungModulus = res.obtainTypedArray(R.array.db_element_col_young_modulus);
		TypedArray dbColPoissonCoeff = res.obtainTypedArray(R.array.db_element_col_poisson_coeff);
		TypedArray dbColSoundSpeed = res.obtainTypedArray(R.array.db_element_col_sound_speed);
		TypedArray dbColAppearance = res.obtainTypedArray(R.array.db_element_col_appearance);
		TypedArray dbColDiscoveryYear = res.obtainTypedArray(R.array.db_element_col_discovery_year);
		TypedArray dbColDiscoveryCountry = res.obtainTypedArray(R.array.db_element_col_discovery_country);
		TypedArray dbColDiscoveryScientist = res.obtainTypedArray(R.array.db_element_col_discovery_scientist);
		TypedArray dbColMeltingPoint = res.obtainTypedArray(R.array.db_element_col_melting_point);
		TypedArray dbColBoilingPoint = res.obtainTypedArray(R.array.db_element_col_boiling_point);
		TypedArray dbColEnthalpy = res.obtainTypedArray(R.array.db_element_col_enthalpy);
		TypedArray dbColCriticalPoint = res.obtainTypedArray(R.array.db_element_col_critical_point);
		TypedArray dbColThermalConductivity = res.obtainTypedArray(R.array.db_element_col_thermal_conductivity);
		TypedArray dbColHeatCapacity = res.obtainTypedArray(R.array.db_element_col_heat_capacity);
		TypedArray dbColThermalExpansionCoeff = res.obtainTypedArray(R.array.db_element_col_thermal_expansion_coeff);
		TypedArray dbColNeelTemperature = res.obtainTypedArray(R.array.db_element_col_neel_temperature);
		TypedArray dbColCurieTemperature = res.obtainTypedArray(R.array.db_element_col_curie_temperature);
		TypedArray dbColSuperconductivityPoint = res.obtainTypedArray(R.array.db_element_col_superconductivity_point);
		TypedArray dbColRadius = res.obtainTypedArray(R.array.db_element_col_radius);
		TypedArray dbColAtomicVolume = res.obtainTypedArray(R.array.db_element_col_atomic_volume);
		TypedArray dbColCrossSection = res.obtainTypedArray(R.array.db_element_col_cross_section);
		TypedArray dbColCrystallography = res.obtainTypedArray(R.array.db_element_col_crystallography);
		TypedArray dbColElectronegativity = res.obtainTypedArray(R.array.db_element_col_electronegativity);
		TypedArray dbColElectroaffinity = res.obtainTypedArray(R.array.db_element_col_electroaffinity);
		TypedArray dbColValence = res.obtainTypedArray(R.array.db_element_col_valence);
		TypedArray dbColIonicStateCommon = res.obtainTypedArray(R.array.db_element_col_ionic_state_common);
		TypedArray dbColIonizationEnergies = res.obtainTypedArray(R.array.db_element_col_ionization_energies);
		TypedArray dbColElectricalClass = res.obtainTypedArray(R.array.db_element_col_electrical_class);
		TypedArray dbColElectricalProperties = res.obtainTypedArray(R.array.db_element_col_electrical_properties);
		TypedArray dbColMagneticClass = res.obtainTypedArray(R.array.db_element_col_magnetic_class);
		TypedArray dbColSuscepMagnetic = res.obtainTypedArray(R.array.db_element_col_suscep_magnetic);
		TypedArray dbColRTECSNumbers = res.obtainTypedArray(R.array.db_element_col_rtecs_numbers);
		TypedArray dbColSecurityNFPA704 = res.obtainTypedArray(R.array.db_element_col_security_nfpa704);
		TypedArray dbColSecurityRadioactivity = res.obtainTypedArray(R.array.db_element_col_security_radioactivity);
		TypedArray dbColAbundance = res.obtainTypedArray(R.array.db_element_col_abundance);
		TypedArray dbColMainSource = res.obtainTypedArray(R.array.db_element_col_main_source);
		TypedArray dbColUsage = res.obtainTypedArray(R.array.db_element_col_usage);
		TypedArray dbColImageIdAtomicStructure = res.obtainTypedArray(R.array.db_element_col_image_id_atomic_structure);
		TypedArray dbColImageIdCrystallography = res.obtainTypedArray(R.array.db_element_col_image_id_crystallography);
		TypedArray dbColImageIdNFPA704 = res.obtainTypedArray(R.array.db_element_col_image_id_nfpa704);
		TypedArray dbColImageIdLewisDotStructure = res.obtainTypedArray(R.array.db_element_col_image_id_lewis_dot_structure);
		
		// The atomic number is read back from its own column rather than copied from the
		// parameter, so the stored value is whatever the resource holds at that row; a missing
		// entry yields the default 0.
		el.atomicNumber = dbColAtomicNumber.getInt(index, 0);
		el.name = dbColName.getString(index);
		el.foreignNames = dbColForeignNames.getString(index);
		el.symbol = dbColSymbol.getString(index);
		el.classification = dbColClassification.getString(index);
		el.nameOrigin = dbColOriginName.getString(index);
		el.casNumber = dbColCasRegister.getString(index);
		el.group = dbColGroup.getString(index);
		el.period = dbColPeriod.getString(index);
		el.block = dbColBlock.getString(index);
		// Shell counts are read as int and narrowed to byte, which keeps values in the range -128
		// to 127 unchanged; a count of 32 stays 32.
		el.shellK = (byte) dbColLayoutK.getInt(index, 0);
		el.shellL = (byte) dbColLayoutL.getInt(index, 0);
		el.shellM = (byte) dbColLayoutM.getInt(index, 0);
		el.shellN = (byte) dbColLayoutN.getInt(index, 0);
		el.shellO = (byte) dbColLayoutO.getInt(index, 0);
		el.shellP = (byte) dbColLayoutP.getInt(index, 0);
		el.shellQ = (byte) dbColLayoutQ.getInt(index, 0);
		// The short configuration comes from the _cerne column and the full one from the _full
		// column; the two are stored in separate fields.
		el.electronConfiguration = dbColElectDistribCerne.getString(index);
		el.fullElectronConfiguration = dbColElectDistribFull.getString(index);
		el.phase = dbColPhase.getString(index);
		// Float getters return the 0.0f default when the entry at index is undefined, so a stored
		// 0 cannot be told apart from a missing value.
		el.atomicMass = dbColAtomicWeight.getFloat(index, 0.0f);
		// Properties read with getString keep the resource text exactly as written, so units or
		// ranges inside the text reach the Element unparsed; this differs from neighbouring
		// properties such as soundSpeed, which are read as floats.
		el.density = dbColDensity.getString(index);
		el.molarVolume = dbColMolarVolume.getString(index);
		el.soundSpeed = dbColSoundSpeed.getFloat(index, 0.0f);
		el.hardness = dbColHardness.getString(index);
		el.bulkModulus = dbColBulkModulus.getString(index);
		el.shearModulus = dbColShearModulus.getFloat(index, 0.0f);
		el.youngModulus = dbColYoungModulus.getString(index);
		el.poissonRatio = dbColPoissonCoeff.getString(index);
		el.appearance = dbColAppearance.getString(index);
		el.meltingPoint = dbColMeltingPoint.getFloat(index, 0.0f);
		el.boilingPoint = dbColBoilingPoint.getFloat(index, 0.0f);
		el.enthalpy = dbColEnthalpy.getString(index);
		el.criticalPoint = dbColCriticalPoint.getString(index);
		el.thermalConductivity = dbColThermalConductivity.getFloat(index, 0.0f);
		el.heatCapacity = dbColHeatCapacity.getString(index);
		el.thermalExpansion = dbColThermalExpansionCoeff.getString(index);
		el.neelTemperature = dbColNeelTemperature.getFloat(index, 0.0f);
		el.curieTemperature = dbColCurieTemperature.getFloat(index, 0.0f);
		el.superconductivityPoint = dbColSuperconductivityPoint.getFloat(index, 0.0f);
		el.radius = dbColRadius.getString(index);
		el.atomicVolume = dbColAtomicVolume.getFloat(index, 0.0f);
		el.crossSection = dbColCrossSection.getFloat(index, 0.0f);
		el.crystallography = dbColCrystallography.getString(index);
		el.electronegativity = dbColElectronegativity.getFloat(index, 0.0f);
		el.electronAffinity = dbColElectroaffinity.getFloat(index, 0.0f);
		// Valence is narrowed to byte in the same way as the shell counts.
		el.valence = (byte) dbColValence.getInt(index, 0);
		el.commonIonicStates = dbColIonicStateCommon.getString(index);
		el.ionizationEnergies = dbColIonizationEnergies.getString(index);
		el.electricalClass = dbColElectricalClass.getString(index);
		el.electricalProperties = dbColElectricalProperties.getString(index);
		el.magneticClass = dbColMagneticClass.getString(index);
		el.magneticSusceptibility = dbColSuscepMagnetic.getString(index);
		el.rtecsNumber = dbColRTECSNumbers.getString(index);
		el.nfpa704 = dbColSecurityNFPA704.getString(index);
		// Falls back to false when the entry is undefined.
		el.radioactive = dbColSecurityRadioactivity.getBoolean(index, false);
		// Narrowed to short, which holds values from -32768 to 32767; a value such as 1898 is kept
		// as is, and the default is 0.
		el.discoveryYear = (short) dbColDiscoveryYear.getInt(index, 0);
		el.discoveryCountry = dbColDiscoveryCountry.getString(index);
		el.discoveryScientist = dbColDiscoveryScientist.getString(index);
		el.abundance = dbColAbundance.getString(index);
		el.mainSource = dbColMainSource.getString(index);
		el.usage = dbColUsage.getString(index);
		// getResourceId returns the referenced drawable id, or 0 when the entry has no resource
		// reference, so callers need to treat 0 as meaning there is no image.
		el.atomicStructureImage = dbColImageIdAtomicStructure.getResourceId(index, 0);
		el.crystallographyImage = dbColImageIdCrystallography.getResourceId(index, 0);
		el.nfpa704Image = dbColImageIdNFPA704.getResourceId(index, 0);
		el.lewisDotStructureImage = dbColImageIdLewisDotStructure.getResourceId(index, 0);
		
		// Every array obtained above appears in exactly one of these calls (13 groups of five plus
		// the last one below), and all reads happen before this point. Adding a column means
		// obtaining it above, reading it, and adding it to one of these calls.
		TextHelper.recycleAll(dbColAtomicNumber, dbColName, dbColForeignNames, dbColSymbol, dbColClassification);
		TextHelper.recycleAll(dbColCasRegister, dbColOriginName, dbColGroup, dbColPeriod, dbColBlock);
		TextHelper.recycleAll(dbColLayoutK, dbColLayoutL, dbColLayoutM, dbColLayoutN, dbColLayoutO);
		TextHelper.recycleAll(dbColLayoutP, dbColLayoutQ, dbColElectDistribCerne, dbColElectDistribFull, dbColPhase);
		TextHelper.recycleAll(dbColAtomicWeight, dbColDensity, dbColMolarVolume, dbColHardness, dbColBulkModulus);
		TextHelper.recycleAll(dbColShearModulus, dbColYoungModulus, dbColPoissonCoeff, dbColSoundSpeed, dbColAppearance);
		TextHelper.recycleAll(dbColDiscoveryYear, dbColDiscoveryCountry, dbColDiscoveryScientist, dbColMeltingPoint, dbColBoilingPoint);
		TextHelper.recycleAll(dbColEnthalpy, dbColCriticalPoint, dbColThermalConductivity, dbColHeatCapacity, dbColThermalExpansionCoeff);
		TextHelper.recycleAll(dbColNeelTemperature, dbColCurieTemperature, dbColSuperconductivityPoint, dbColRadius, dbColAtomicVolume);
		TextHelper.recycleAll(dbColCrossSection, dbColCrystallography, dbColElectronegativity, dbColElectroaffinity, dbColValence);
		TextHelper.recycleAll(dbColIonicStateCommon, dbColIonizationEnergies, dbColElectricalClass, dbColElectricalProperties, dbColMagneticClass);
		TextHelper.recycleAll(dbColSuscepMagnetic, dbColRTECSNumbers, dbColSecurityNFPA704, dbColSecurityRadioactivity, dbColAbundance);
		TextHelper.recycleAll(dbColMainSource, dbColUsage, dbColImageIdAtomicStructure, dbColImageIdCrystallography, dbColImageIdNFPA704);
		// The 66th array does not fit a group of five, so it is recycled directly.
		dbColImageIdLewisDotStructure.recycle();
		
		// The Element holds only copied primitives, strings and resource ids, so it stays usable
		// after the arrays are recycled.
		return el;
	}

	/**
	 * Builds a new list on every call with one ElementBasic per row. It reads the same columns as
	 * loadElement for the fields it fills, but opens only 20 arrays instead of 66.
	 */
	public ArrayList<ElementBasic> loadBasicElements()
	{
		Resources res = context.getResources();
		ElementBasic ebasic;
		// The row count is fixed rather than taken from the arrays, so each of the 20 columns
		// below must have at least 118 entries.
		int i_max = 118;
		ArrayList<ElementBasic> elements = new ArrayList<>();
		
		// The same resource ids as in loadElement are used, so a row index here refers to the same
		// element as atomic_number - 1 there.
		TypedArray dbColAtomicNumber = res.obtainTypedArray(R.array.db_element_col_atomic_number);
		TypedArray dbColName = res.obtainTypedArray(R.array.db_element_col_name);
		TypedArray dbColImageIdAtomicStructure = res.obtainTypedArray(R.array.db_element_col_image_id_atomic_structure);
		TypedArray dbColElectronegativity = res.obtainTypedArray(R.array.db_element_col_electronegativity);
		TypedArray dbColSecurityRadioactivity = res.obtainTypedArray(R.array.db_element_col_security_radioactivity);
		TypedArray dbColBoilingPoint = res.obtainTypedArray(R.array.db_element_col_boiling_point);
		TypedArray dbColMeltingPoint = res.obtainTypedArray(R.array.db_element_col_melting_point);
		TypedArray dbColDensity = res.obtainTypedArray(R.array.db_element_col_density);
		TypedArray dbColPhase = res.obtainTypedArray(R.array.db_element_col_phase);
		TypedArray dbColAtomicWeight = res.obtainTypedArray(R.array.db_element_col_atomic_weight);
		TypedArray dbColLayoutK = res.obtainTypedArray(R.array.db_element_col_layout_k);
		TypedArray dbColLayoutL = res.obtainTypedArray(R.array.db_element_col_layout_l);
		TypedArray dbColLayoutM = res.obtainTypedArray(R.array.db_element_col_layout_m);
		TypedArray dbColLayoutN = res.obtainTypedArray(R.array.db_element_col_layout_n);
		TypedArray dbColLayoutO = res.obtainTypedArray(R.array.db_element_col_layout_o);
		TypedArray dbColLayoutP = res.obtainTypedArray(R.array.db_element_col_layout_p);
		TypedArray dbColLayoutQ = res.obtainTypedArray(R.array.db_element_col_layout_q);
		// Bound to the _cerne column, the same one loadElement uses for electronConfiguration; the
		// full configuration is not read here.
		TypedArray dbColElectDistrib = res.obtainTypedArray(R.array.db_element_col_elect_distrib_cerne);
		TypedArray dbColClassification = res.obtainTypedArray(R.array.db_element_col_classification);
		TypedArray dbColSymbol = res.obtainTypedArray(R.array.db_element_col_symbol);
		
		// Row i feeds list position i, so the list follows the resource order: for example,
		// position 0 holds whatever row 0 of every column describes.
		for (int i = 0; i < i_max; i++)
		{
			// A new object is created on each pass, so list entries never share state.
			ebasic = new ElementBasic();
			
			// Defaults apply as in loadElement: 0 for numbers, null-capable strings, false for
			// radioactive and 0 for the image id.
			ebasic.atomicNumber = dbColAtomicNumber.getInt(i, 0);
			ebasic.name = dbColName.getString(i);
			ebasic.symbol = dbColSymbol.getString(i);
			ebasic.classification = dbColClassification.getString(i);
			ebasic.shellK = (byte) dbColLayoutK.getInt(i, 0);
			ebasic.shellL = (byte) dbColLayoutL.getInt(i, 0);
			ebasic.shellM = (byte) dbColLayoutM.getInt(i, 0);
			ebasic.shellN = (byte) dbColLayoutN.getInt(i, 0);
			ebasic.shellO = (byte) dbColLayoutO.getInt(i, 0);
			ebasic.shellP = (byte) dbColLayoutP.getInt(i, 0);
			ebasic.shellQ = (byte) dbColLayoutQ.getInt(i, 0);
			ebasic.electronConfiguration = dbColElectDistrib.getString(i);
			ebasic.phase = dbColPhase.getString(i);
			ebasic.atomicMass = dbColAtomicWeight.getFloat(i, 0.0f); 
			ebasic.density = dbColDensity.getString(i);
			ebasic.meltingPoint = dbColMeltingPoint.getFloat(i, 0.0f);
			ebasic.boilingPoint = dbColBoilingPoint.getFloat(i, 0.0f);
			ebasic.electronegativity = dbColElectronegativity.getFloat(i, 0.0f);
			ebasic.radioactive = dbColSecurityRadioactivity.getBoolean(i, false);
			ebasic.atomicStructureImage = dbColImageIdAtomicStructure.getResourceId(i, 0);		
		
			// Appended in row order, so after the loop the list size is 118.
			elements.add(ebasic);
		}
		
		// Four groups of five cover all 20 arrays obtained above, each exactly once; a column
		// added to this method must also be added here.
		TextHelper.recycleAll(dbColAtomicNumber, dbColName, dbColSymbol, dbColClassification, dbColLayoutK);
		TextHelper.recycleAll(dbColLayoutL, dbColLayoutM, dbColLayoutN, dbColLayoutO, dbColLayoutP);
		TextHelper.recycleAll(dbColLayoutQ, dbColElectDistrib, dbColPhase, dbColAtomicWeight, dbColDensity);
		TextHelper.recycleAll(dbColMeltingPoint, dbColBoilingPoint, dbColElectronegativity, dbColSecurityRadioactivity, dbColImageIdAtomicStructure);		
		
		// The caller receives the list itself, and nothing else in this class keeps a reference to
		// it.
		return elements;
	}
}
